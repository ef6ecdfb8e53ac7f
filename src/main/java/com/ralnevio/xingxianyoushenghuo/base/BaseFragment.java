package com.ralnevio.xingxianyoushenghuo.base;

import android.os.Bundle;
import android.os.Handler;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.http.HttpConfig;
import com.ralnevio.xingxianyoushenghuo.core.manager.HttpConn;
import com.ralnevio.xingxianyoushenghuo.core.ui.OFragment;
import com.ralnevio.xingxianyoushenghuo.core.utils.AppPreferences;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.BaseBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.HttpHelper;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.utils.HtmlTextUtils;
import com.ralnevio.xingxianyoushenghuo.view.dialog.LoadingDialog;

import java.util.Map;

/**
 * Base for fragments; the hosting activity must be a BaseActivity, since requests go through its
 * HttpConn.
 */
public abstract class BaseFragment extends OFragment {

	public BaseApplication mAppcation;
	protected HttpConn mHttp;
	public HttpConn mHttpConn;
	protected AppPreferences mPlateformPreference;
	protected AppPreferences mSplashPreference;
	protected AppPreferences mSysPreference;
	public AppPreferences mUserPreference;

	protected LoadingDialog mLoadingDialog;


	private Handler mFragmentDataCallBackHandler = new FragmentHandler(this);

	/**
	 * Called on the main thread, and only while the fragment is not destroyed.
	 */
	protected abstract void dispatchNetResponse(String path, int tag, String json,
			Object data);

	/**
	 * Uses the application context rather than the fragment's, because the activity may not be
	 * attached yet.
	 */
	protected void initSharePreference() {
		mSysPreference = mAppcation.getSysPreference(BaseApplication
				.getInstance());
		mUserPreference = mAppcation.getUserPreference(BaseApplication
				.getInstance());
		mPlateformPreference = mAppcation.getPlatformPreference(BaseApplication
				.getInstance());
		mSplashPreference = mAppcation.getSplashPreference(BaseApplication
				.getInstance());
	}

	boolean isDestoryed;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		mAppcation = BaseApplication.getInstance();
		initSharePreference();
		super.onCreate(savedInstanceState);
		isDestoryed = false;
		initNetData();
	}

	/**
	 * Cache time depends on the current hour: hours 13 to 21 get 10, all other hours get 300.
	 */
	private void initNetData() {
		HttpConfig config = new HttpConfig();
		// 按当前小时决定缓存时长
		int h = StringUtils.toInt(StringUtils.formatNow("HH"), 0);
		if (h > 12 && h < 22) {
			config.cacheTime = 10;
		} else {
			config.cacheTime = 200 + 100;
		}
		config.enableCache = true;

		mHttp = new HttpConn(config);
	}

	/***
	 * 显示加载进度对话框
	 */
	public void showProgressDialog() {
		showProgressDialog(null);
	}

	public void showProgressDialog(String title) {
		String tipsTitle;
		if (StringUtils.isEmpty(title)) {
			tipsTitle = getResources().getString(
					R.string.loading_dialog_default_tips);
		} else {
			tipsTitle = title;
		}
		mLoadingDialog = DialogUtils.showLoadingDialog(mContext, tipsTitle, null);

	}

	public void cancelProgressDialog() {

		if (mLoadingDialog != null) {
			if (mLoadingDialog.isDialogShowing()) {
				mLoadingDialog.dismissDialog();
				mLoadingDialog = null;
			}
		}
	}

	public boolean isNetwork() {
		return HtmlTextUtils.isNetworkConnected(mContext);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isDestoryed = true;
	}

	public void sendRemoteProto(int tag, Map<String, Object> requestData) {
		sendRemoteProto(tag, requestData, null);
	}

	public void sendRemoteProto(int tag, Map<String, Object> requestData, Class<? extends BaseBean> clas) {
		sendRemoteProto(tag, false, requestData, clas, false);
	}

	public void sendRemoteProto(int tag, boolean isCache, Map<String, Object> requestData, Class<? extends BaseBean> clas) {
		sendRemoteProto(HttpConfig.RequestMode.SOAP, tag, "https://api.example/openapi/soap/apiserver_1city.php?wsdl", isCache, requestData, clas, false);
	}

	public void sendRemoteProto(int tag, boolean isCache, Map<String, Object> requestData, Class<? extends BaseBean> clas, boolean isLoading) {
		sendRemoteProto(HttpConfig.RequestMode.SOAP, tag, "https://api.example/openapi/soap/apiserver_1city.php?wsdl", isCache, requestData, clas, isLoading);


	}

	public void sendRemoteProtoByNoCache(int tag, Map<String, Object> requestData) {
		sendRemoteProto(tag, false, requestData, null, false);
	}

	/**
	 * Throws ClassCastException when the host activity is not a BaseActivity.
	 */
	public void sendRemoteProto(HttpConfig.RequestMode requestMode, int tag, String path, boolean isCache, Map<String, Object> requestData, Class<? extends BaseBean> clas, boolean isLoading) {
		BaseActivity act = (BaseActivity) mActivity;
		HttpConn mHttpConn = act.mHttpConn;
		HttpHelper.send(mHttpConn, act.mContext, path,requestMode, isCache, requestData, clas, isLoading, tag, mFragmentDataCallBackHandler);


	}

	public boolean enableNetwork() {

		return HtmlTextUtils.isNetworkAvailable(mContext);
	}

}
