/*
 * Form screen for creating a takeaway delivery address or editing an existing one. initWidget
 * picks the mode from the "code" extra. Update mode fills the fields and coordinates from the
 * serialized "entity" bean, while add mode pre-fills the contact name and phone from the stored
 * LoginBean. Tapping the location row opens a map picker with request code 3010, and its result
 * sets latitude, longitude and the address text. In dispatchNetResponse, state code 5637 with url
 * "500" returns a new bean under ADD_ADDRESS_CODE, and state code 5651 returns a true flag under
 * UPDATE_ADDRESS_CODE; both then finish.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.GLocationBBGMapActivity;
import com.ralnevio.xingxianyoushenghuo.activity.GLocationMapActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.config.AppConfig;
import com.ralnevio.xingxianyoushenghuo.config.LocationConfig;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.utils.NicknameUtils;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayAddressBean;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.TitleBar2;

import org.json.JSONException;
import org.json.JSONObject;

public class TakeAwayAddAddressActivity extends BaseActivity {

	@BindView(id = R.id.rl_loaciton, click = true)
	private RelativeLayout loacitonLayout;
	@BindView(id = R.id.iv_location_icon)
	private ImageView locationIconIv;
	@BindView(id = R.id.et_address)
	TextView addressEt;//地址
	@BindView(id = R.id.et_detailaddress)
	EditText detailaddressEt;//详细地址
	@BindView(id = R.id.et_linkman)
	EditText linkmanEt;//联系人
	@BindView(id = R.id.et_linkman_phone)
	EditText linkmanPhoneEt;//联系电话

	/**
	 * These two codes serve both as the incoming "code" extra that picks the mode and as the
	 * result code sent back, which TakeAwayAddressManagerActivity switches on.
	 */
	public static final int ADD_ADDRESS_CODE  = 205;
	public static final int UPDATE_ADDRESS_CODE  = 206;
	private int addressCode = ADD_ADDRESS_CODE;
	@Override
	public void setRootView() {
		setContentView(R.layout.activity_takeaway_addaddress_main);
	}
	/**
	 * Set to true only when update mode finds an entity to load.
	 */
	boolean isChange = false;
	@Override
	public void initWidget() {
		TitleBar2 titleBar = TopBarFactory.buildAddressAddBar(this);
		// If the "code" extra is missing, the screen falls back to add mode.
		addressCode = getIntent().getIntExtra("code", ADD_ADDRESS_CODE);
		if (addressCode == UPDATE_ADDRESS_CODE){
			mAwayAddressBean = (TakeAwayAddressBean) getIntent().getSerializableExtra("entity");
			// If update mode arrives without an entity, the fields stay empty and latitude and
			// longitude stay null.
			if (mAwayAddressBean != null){
				isChange = true;
				addressEt.setText(mAwayAddressBean.address);
				linkmanEt.setText(mAwayAddressBean.contact);
				linkmanPhoneEt.setText(mAwayAddressBean.mobile);
				detailaddressEt.setText(mAwayAddressBean.detailaddr);
				latitude = mAwayAddressBean.latitude;
				longitude = mAwayAddressBean.longitude;
			}
		}else {
			LoginBean loginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
			// The nickname is copied only when it is non-empty, but the phone is copied either
			// way.
			if (!NicknameUtils.isEmpty(loginBean.nickname)){
				linkmanEt.setText(loginBean.nickname);
			}
			linkmanPhoneEt.setText(loginBean.mobile);
		}

		titleBar.setRightCallback(new TakeAwayAddressSubmitListener(this));
	}
	/**
	 * These fields are package-private, so code in the same package can set them; the 5637 handler
	 * copies them into the result bean.
	 */
	String address;
	String detailAddress;
	String linkman;
	String linkmanPhone;
	String latitude;
	String longitude;
	TakeAwayAddressBean mAwayAddressBean;

	@Override
	protected void dispatchNetResponse(String url, int statecode, String data, Object returnObj) {
		super.dispatchNetResponse(url, statecode, data, returnObj);
		switch (statecode) {
			case 5637:
				 cancelProgressDialog();
					if(url.equals("500")){

						try {
							// The reply's msg field is itself a JSON string, so it is parsed a
							// second time to read address_id.
							String msg = new JSONObject(data).getString("msg");
							int address_id = new JSONObject(msg).getInt("address_id");
							// The result bean joins the server's id with the values already held
							// in the fields, so those fields must be set before the request is
							// sent.
							mAwayAddressBean = new TakeAwayAddressBean();
							mAwayAddressBean.address = address;
							mAwayAddressBean.address_id = address_id;
							mAwayAddressBean.contact = linkman;
							mAwayAddressBean.mobile = linkmanPhone;
							mAwayAddressBean.latitude = latitude;
							mAwayAddressBean.longitude = longitude;
							mAwayAddressBean.detailaddr = detailAddress;
							Intent intent = new Intent();
							intent.putExtra("entity",mAwayAddressBean);
							setResult(ADD_ADDRESS_CODE,intent);
							finish();
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}else if (url.equals("502")){
						ViewInject.toast("\u914d\u9001\u5730\u5740\u4e0e\u8054\u7cfb\u7535\u8bdd\u4e0d\u80fd\u4e0e\u5148\u524d\u7684\u4e00\u81f4!");
					}

				break;

			case 5651:
				cancelProgressDialog();
				if(url.equals("500")){
					Intent intent = new Intent();
					// An update returns only a boolean, so the caller has to reload its list to
					// see the change.
					intent.putExtra("entity",true);
					setResult(UPDATE_ADDRESS_CODE,intent);
					finish();
				}else if (url.equals("502")){
					ViewInject.toast("\u914d\u9001\u5730\u5740\u4e0e\u8054\u7cfb\u7535\u8bdd\u4e0d\u80fd\u4e0e\u5148\u524d\u7684\u4e00\u81f4!");
				}
				break;
			default:
				break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode, not requestCode, so any screen that replies with 3010 is
		// treated as a location pick.
		switch (resultCode) {
			case 3010:
				 // These coordinates arrive as strings and overwrite any that were loaded from the
				 // edited entity.
				 latitude = data.getStringExtra("DATA_SEL_LAT");
				 longitude = data.getStringExtra("DATA_SEL_LNG");
				 String address = data.getStringExtra("DATA_SEL_ADDRESS");
				addressEt.setText(address);
				break;
			default:
				break;
		}
	}
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
			case R.id.rl_loaciton:
			case  R.id.iv_location_icon:
				// App id 61 uses a launcher that is handed the current LocationConfig coordinates
				// as strings. Other ids start the plain map screen with no start position. Both
				// use request code 3010 to match onActivityResult.
				if (AppConfig.appId == 61){
					GLocationBBGMapActivity.launcher(this, String.valueOf(LocationConfig.latitude), String.valueOf(LocationConfig.longitude), 3010);
				}else {
					Intent  intent = new Intent(this,GLocationMapActivity.class);
					startActivityForResult(intent,3010);
				}

				break;

			default:
				break;
		}
	}
}
