/*
 * Lets the user pick a province, then hands off to CityActivity for the city and district choice
 * and passes the combined result back to its own caller. The entry code read in initData picks
 * where the list comes from: a cached application list for the receiver-address entry, or a
 * background ProvinceLoadRunnable otherwise. ProvinceHandler receives UPDATE_ADAPTER messages. A
 * tap stores the selected province and starts CityActivity with the entry code as request code.
 * onActivityResult adds the province to the returned bundle, returns the same code and finishes.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.ProvinceAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.config.AppConfig;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.ProviceBean;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择模块
 *
 */
public class ProvinceActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	// 省份列表
	@BindView(id = R.id.provice_list)
	private ListView mProviceListView;

	public final static String COMEIN_FLAG = "comein";

	public final static String PROVICE_SEL_OBJ = "PROVICE_SEL_OBJ";

	public final static String PROVICE_LIST = "provice_list";

	public final static String HOME_FLAG = "home_list";

	/**
	 * Each of these codes serves as the entry flag, the CityActivity request code and the returned
	 * result code; UPDATE_ADAPTER is also the handler message sent after the list is filled.
	 */
	public final static int  HOME_CODE = 212;
	public final static int  UPDATE_ADAPTER = 213;
	public final static int  RECEIVER_ADDRESS = 214;
	/**
	 * Defaults to 0 when the extra is absent, and then a tap starts nothing because 0 matches no
	 * case.
	 */
	private int comeInCode = 0;
	//省份实体
	private ProviceBean mSelProviceBean;
	//适配器
	ProvinceAdapter proviceAdapter;
	//实体
	List<ProviceBean> mProviceList;
	BaseApplication mApplication;

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_provice_select);
	}

	// 初始化获取跳转句柄
	@Override
	public void initData() {
		super.initData();
		mApplication = new BaseApplication();
		comeInCode = getIntent().getExtras().getInt(COMEIN_FLAG);

	}

	// 初始化城市
	@Override
	public void initWidget() {
		super.initWidget();
		initTitleBar();
		initView();
	}

	private void initTitleBar() {
		// App id 61 selects a different title string.
		if(AppConfig.appId == 61){
			TopBarFactory.buildPlainTitleBar(mActivity,
					getString(R.string.title_province_select_bubaigei));
		}else{
			TopBarFactory.buildPlainTitleBar(mActivity,
					getString(R.string.title_province_select));
		}
	}

	Handler mHandler = new ProvinceHandler(this);


	private void initView() {
		if (null == mProviceList) {
			mProviceList = new ArrayList<ProviceBean>();
		}
		proviceAdapter = new ProvinceAdapter(this, mProviceList);
		mProviceListView.setAdapter(proviceAdapter);
		mProviceListView.setOnItemClickListener(this);
		saxProviceThread();
	}

	/**
	 * The list is cleared before refilling, so calling this again does not duplicate provinces.
	 */
	private void saxProviceThread() {
		if(mProviceList == null){
			mProviceList = new ArrayList<ProviceBean>();
		}else{
			mProviceList.clear();
		}
		
		
		if(comeInCode == RECEIVER_ADDRESS){
			//从收货地址进入
			List<ProviceBean> provList = BaseApplication.getInstance().getProviceList();
			// An empty or null cache shows an empty list and starts no background load.
			if(provList != null && !provList.isEmpty()){
				
				mProviceList.addAll(provList);
				mHandler.sendEmptyMessage(UPDATE_ADAPTER);
			}
		}else{
			// Every other entry code loads on a new thread; the runnable holds this activity.
			new Thread(new ProvinceLoadRunnable(this)).start();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, CityActivity.class);
		// Kept so onActivityResult can attach the chosen province to the result.
		mSelProviceBean = mProviceList.get(position);
		
		Bundle bundle = new Bundle();

		// The city list goes into the bundle through a cast to Serializable, so the cast fails if
		// the list is not serializable.
		bundle.putSerializable("list_values", (Serializable)mSelProviceBean.getCity());
		// The entry code is passed on as come_flag and used as request code; the default branch
		// opens nothing.
		switch (comeInCode) {
		case HOME_CODE:
			bundle.putInt("come_flag", HOME_CODE);
			intent.putExtras(bundle);
			startActivityForResult(intent, HOME_CODE);
			break;
		case UPDATE_ADAPTER:
			bundle.putInt("come_flag", UPDATE_ADAPTER);
			intent.putExtras(bundle);
			startActivityForResult(intent, UPDATE_ADAPTER);
			break;
		case RECEIVER_ADDRESS:
			bundle.putInt("come_flag", RECEIVER_ADDRESS);
			intent.putExtras(bundle);
			startActivityForResult(intent, RECEIVER_ADDRESS);
			break;
		default:
			break;
		}



	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 100 returns without finishing, so the province list stays open.
		if(resultCode == 100){
			return;
		}

		Bundle resultBundle = data.getExtras();

		// The full province name, or an empty string when no province was chosen.
		resultBundle.putString("name",mSelProviceBean!=null?mSelProviceBean.getFullname():"");
		resultBundle.putSerializable(PROVICE_SEL_OBJ,mSelProviceBean);
		resultBundle.putSerializable("CITY_SEL_OBJ",resultBundle.getSerializable("CITY_SEL_OBJ"));
		resultBundle.putSerializable("DISTRICT_SEL_OBJ",resultBundle.getSerializable("DISTRICT_SEL_OBJ"));
		data.putExtras(resultBundle);
		// Only the three known codes are passed back; any other code finishes with no result set
		// here.
		if (resultCode == UPDATE_ADAPTER) {
			setResult(UPDATE_ADAPTER, data);
		} else if (resultCode == HOME_CODE) {
			setResult(HOME_CODE, data);
		} else if (resultCode == RECEIVER_ADDRESS) {
			setResult(RECEIVER_ADDRESS, data);
		}
		finish();

	}

}
