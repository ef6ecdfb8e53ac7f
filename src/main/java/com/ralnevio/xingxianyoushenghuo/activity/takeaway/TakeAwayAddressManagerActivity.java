/*
 * Lists the user's saved takeaway addresses and hands one back to the caller on exit. initWidget
 * reads the caller's "entity" and "scope", sets up an AddressManagerAdapter over awaybeanList, and
 * requests the list for the logged-in user, opening LoginActivity instead if no id is stored. A
 * reply with state code 5636 replaces the list and preselects the caller's address by address_id,
 * and 5638 removes the row at mDetelePosition. Coming back from TakeAwayAddAddressActivity with
 * either of its result codes triggers a reload. On back, the selected address is returned with
 * ORDER_COME_IN unless its isRange flag is set.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.LoginActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.takeaway.AddressManagerAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.config.LocationConfig;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.TakeAwayRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayAddressBean;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.IListView;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.TitleBar2;

import java.util.ArrayList;
import java.util.List;

public class TakeAwayAddressManagerActivity extends BaseActivity {
	/**
	 * The result code used when a chosen address is handed back to the caller.
	 */
	public  static final int ORDER_COME_IN =501;

	@BindView(id = R.id.address_lv)
	private IListView addressLv;
	/**
	 * The caller's current address. It may be null, in which case no row is preselected.
	 */
	private TakeAwayAddressBean addressBean;
	private AddressManagerAdapter mAddressManagerAdapter;
	@BindView(id = R.id.tv_add_address,click = true)
	private TextView addAddressTv;
	private String scope;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_takeaway_address_manager);
	}
	/*
	获取外卖地址
	 */
	private void getOutAddressThread() {
		LoginBean loginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		if (loginBean!=null&&!TextUtils.isEmpty(loginBean.id)){
			TakeAwayRequestHelper.getOutAddressList(this,loginBean.id);
		}else {
			showActivity(TakeAwayAddressManagerActivity.this,LoginActivity.class);
		}

	}
	List<TakeAwayAddressBean> awaybeanList;
	@Override
	public void initWidget() {
		super.initWidget();
		TitleBar2 titleBar = TopBarFactory.buildAddressManagerBar(this);
		// getExtras() is dereferenced directly, so the starting intent must carry extras.
		addressBean = (TakeAwayAddressBean) getIntent().getExtras().getSerializable("entity");
		scope = getIntent().getExtras().getString("scope");
		awaybeanList = new ArrayList<>();
		// The adapter holds the same awaybeanList instance, so clear, addAll or remove followed by
		// notifyDataSetChanged updates the rows.
		mAddressManagerAdapter = new AddressManagerAdapter(this,awaybeanList,LocationConfig.latitude,LocationConfig.longitude,scope);
		addressLv.setAdapter(mAddressManagerAdapter);
		getOutAddressThread();
		titleBar.setBackCallback(new TakeAwayAddressCallback(this));
		mAddressManagerAdapter.setDeleteListener(new DeleteAddressListener(this));
		mAddressManagerAdapter.setEditListener(new EditAddressListener(this));
		addressLv.setOnItemClickListener(new AddressItemClickListener(this));
	}
	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
			case R.id.tv_add_address:
				Intent intent = new Intent(TakeAwayAddressManagerActivity.this,TakeAwayAddAddressActivity.class);
				intent.putExtra("code",TakeAwayAddAddressActivity.ADD_ADDRESS_CODE);
				startActivityForResult(intent, TakeAwayAddAddressActivity.ADD_ADDRESS_CODE);
				break;
			default:
				break;
		}
	}
	/**
	 * Index of the row whose delete is pending. It must be set before the delete request goes out
	 * so that the 5638 reply removes the right row; being package-private, it can be set from
	 * elsewhere in the package.
	 */
	int mDetelePosition;

	@Override
	protected void dispatchNetResponse(String url, int statecode, String data, Object returnObj) {
		super.dispatchNetResponse(url, statecode, data, returnObj);
		switch (statecode) {
			case 5636:
				if(url.equals("500")){
						List<TakeAwayAddressBean> list = (List<TakeAwayAddressBean>) returnObj;
						// A null or empty reply leaves the rows already shown in place.
						if (list!=null&&list.size()>0){
							awaybeanList.clear();
							awaybeanList.addAll(list);
							// Example: if the caller passed address_id 7 and that address is the
							// third row, position 2 is selected.
							if(addressBean!=null){
								for (int i=0;i<list.size();i++){
									if(awaybeanList.get(i).address_id==addressBean.address_id){
										mAddressManagerAdapter.setSelectedPosition(i);
										break;
									}
								}
							}
							mAddressManagerAdapter.notifyDataSetChanged();
						}
				}
			break;
			case 5638:
				if (url.equals("500")) {
					// The row is removed by index, not by address_id.
					awaybeanList.remove(mDetelePosition);
					mAddressManagerAdapter.notifyDataSetChanged();
				}else{
					ViewInject.toast("\u5220\u9664\u5931\u8d25,\u63a5\u53e3\u5f02\u5e38!");
				}
			break;
			default:
				break;
		}


	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The switch is on the result code set by TakeAwayAddAddressActivity, and the request code
		// is ignored.
		switch (resultCode) {
			case TakeAwayAddAddressActivity.ADD_ADDRESS_CODE:
				TakeAwayAddressBean addressbean = (TakeAwayAddressBean) data.getExtras().getSerializable("entity");
				if (null!=addressbean){
					getOutAddressThread();
				}
				break;
			case TakeAwayAddAddressActivity.UPDATE_ADDRESS_CODE:
				boolean updateOK = data.getExtras().getBoolean("entity");
				if (updateOK){
					getOutAddressThread();
				}
				break;
			default:
				break;
		}
	}
	@Override
	public void onBackPressed() {
		// The default back behaviour is skipped; onChageReturn decides the result and then
		// finishes.
		onChageReturn();
	}
	final void onChageReturn(){
		int selectPosition = mAddressManagerAdapter.getSelectedPosition();
		// A negative position means no row is selected, so the screen finishes without setting a
		// result.
		if (selectPosition>=0){
			TakeAwayAddressBean entity = awaybeanList.get(selectPosition);
			// An address with isRange true finishes without a result, so the caller keeps its
			// previous address.
			if(!entity.isRange){
				Intent intent = new Intent();
				intent.putExtra("entity",entity);
				setResult(ORDER_COME_IN,intent);
			}

		}
		finish();
	}
}
