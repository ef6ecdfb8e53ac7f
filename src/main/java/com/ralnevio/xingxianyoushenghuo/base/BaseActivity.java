package com.ralnevio.xingxianyoushenghuo.base;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import cn.jpush.android.api.JPushInterface;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.http.HttpConfig;
import com.ralnevio.xingxianyoushenghuo.core.manager.HttpConn;
import com.ralnevio.xingxianyoushenghuo.core.manager.OActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.OActivityStack;
import com.ralnevio.xingxianyoushenghuo.core.utils.AppPreferences;
import com.ralnevio.xingxianyoushenghuo.data.BaseBean;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.database.ChatGroupMsgDB;
import com.ralnevio.xingxianyoushenghuo.data.helper.HttpHelper;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.utils.HtmlTextUtils;
import com.ralnevio.xingxianyoushenghuo.utils.TextHelper;
import com.ralnevio.xingxianyoushenghuo.view.dialog.LoadingDialog;
import com.ralnevio.xingxianyoushenghuo.view.dialog.WinningDialog;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.SystemBarTint;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Base for app screens: sets up preferences, registers the message receiver between onResume and
 * onPause, and delivers network results to dispatchNetResponse.
 */
public abstract class BaseActivity extends OActivity {

	public BaseApplication mAppcation;

	/**
	 * Created once per activity and reused, so onPause must unregister the same instance that
	 * onResume registered.
	 */
	private final BroadcastReceiver msgReceiver = new ActivityMsgReceiver(this);
	private IntentFilter intentFilter;

	/**
	 * Must stay equal to the literal 3 and 4 that ActivityHandler and ActivityMsgReceiver use in
	 * msg.what.
	 */
	private static final int HANDLER_MSG_WHAT_ONLINE = 0x3;
	private static final int HANDLER_MSG_WHAT_OFFLINE = HANDLER_MSG_WHAT_ONLINE + 1;

	public final Handler mMainLoopHandler = new Handler(
			Looper.getMainLooper());

	public AppPreferences mSplashPreference;
	public AppPreferences mUserPreference;
	public AppPreferences mSysPreference;
	public AppPreferences mPlateformPreference;
	public HttpConn mHttpConn;

	Handler mHandler = new ActivityHandler(this);

	protected LoadingDialog mLoadingDialog;
	private WinningDialog winningDialog;

	private IntentFilter getIntentFilter() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_ONLINE");
		intentFilter.addAction("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_OFFLINE");
		intentFilter.addAction("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_RESP");
		intentFilter.addAction("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_JPUSH");
		return intentFilter;
	}


	/**
	 * Returns 0 when no logged-in user is stored, so the badge then counts push messages only.
	 */
	private int getUnreadNumber() {
		int unReadNums = 0;
		LoginBean userBean = (LoginBean) BaseApplication.getInstance().getUserPreference(BaseApplication.getInstance()).getObject("APP_USER_KEY");
		if (userBean != null) {
			unReadNums = ChatGroupMsgDB.getInstance(mContext).queryAllUnreadCount(userBean.id);
		}

		return unReadNums;
	}

	/**
	 * Sums push count and unread chat count and hands the total to onMessageNumberLisener; a zero
	 * or negative push count is ignored, e.g. push 2 and chat 5 gives 7, push 0 and chat 5 gives
	 * 5.
	 */
	final void initNumberView() {

		// The unboxing cast throws if getValue returns null for a missing key.
		int pushNum = (Integer) BaseApplication.getInstance().getSplashPreference(mContext).getValue("KEY_PUSH_MSGCOUNT", Integer.class);
		int chatMsgNum = getUnreadNumber();

		int totalNum = pushNum > 0 ? (chatMsgNum + pushNum) : chatMsgNum;
		onMessageNumberLisener(totalNum);
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * The reference is cleared only when the dialog was showing, so a dialog that is not showing
	 * stays referenced.
	 */
	public void cancelProgressDialog() {
		if (mLoadingDialog != null) {
			if (mLoadingDialog.isDialogShowing()) {
				mLoadingDialog.dismissDialog();
				mLoadingDialog = null;
			}
		}
	}

	boolean mIsDestoryed = false;

	private Handler mDataCallBackHandler = new DataCallbackHandler(this);

	/**
	 * Empty by default; subclasses override it to receive results from sendRemoteProto, called on
	 * the main thread only while the activity is not destroyed.
	 */
	protected void dispatchNetResponse(String path, int tag, String json, Object data) {

	}

	public void appExit() {
		OActivityStack.create().AppExit(mActivity);
	}

	public boolean isDestoryed() {
		return mIsDestoryed;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// This has to run before super.onCreate and before any content view is set, or
		// requestWindowFeature throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题
		// Preferences are set up before super.onCreate so the base class and subclasses can read
		// them during creation.
		mAppcation = (BaseApplication) getApplicationContext();
		initSharePreference();
		super.onCreate(savedInstanceState);
		// If the package name differs from the expected one, the app's activity stack is exited.
		if (!"com.ralnevio.xingxianyoushenghuo".equals(getApplication().getPackageName())) {
			appExit();
		}
		intentFilter = getIntentFilter();
	}

	public void initSharePreference() {
		mSysPreference = mAppcation.getSysPreference(this);
		mUserPreference = mAppcation.getUserPreference(this);
		mPlateformPreference = mAppcation.getPlatformPreference(this);
		mSplashPreference = mAppcation.getSplashPreference(this);
	}

	protected void initSysActionBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarTint tintManager = new SystemBarTint(this);
		tintManager.setStatusBarVisible(true);
		tintManager.setStatusBarBackground(R.color.layout_bg);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending results check this flag, so callbacks that arrive after destruction are dropped.
		mIsDestoryed = true;
		// Clears queued online and offline refreshes so none runs against a destroyed activity.
		mHandler.removeCallbacksAndMessages(null);


	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		MobclickAgent.onPause(mContext);
		// Pairs with the registration in onResume; unregistering a receiver that was not
		// registered throws.
		unregisterReceiver(msgReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		MobclickAgent.onResume(mContext);
		// Refreshes the badge on every return to the screen, because broadcasts are not received
		// while paused.
		initNumberView();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(msgReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(msgReceiver, intentFilter);
		}
	}

	public boolean enableNetwork() {
		return HtmlTextUtils.isNetworkAvailable(mContext);
	}

	public boolean isNetwork() {
		return HtmlTextUtils.isNetworkConnected(mContext);
	}

	public void softHideDimmiss() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = getCurrentFocus();
		if (focus != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}


	/**
	 * A new dialog is made only when none is showing, so repeated calls don't stack dialogs.
	 */
	public void showWinningDialog(){
		if(winningDialog==null||!winningDialog.isShowing()){
			winningDialog=new WinningDialog(this);
			winningDialog.show();
		}
	}

	/***
	 * 显示加载进度对话框
	 */
	public void showProgressDialog() {
		showProgressDialog(null);
	}

	public void showProgressDialog(String title) {
		String tipsTitle;
		if (TextHelper.isEmpty(title)) {
			tipsTitle = mActivity.getResources().getString(
					R.string.loading_dialog_default_tips);
		} else {
			tipsTitle = title;
		}
		mLoadingDialog = DialogUtils.showLoadingDialog(mContext, tipsTitle, null);
	}


	public void sendRemoteProto(int tag, Map<String, Object> requestData) {
		sendRemoteProto(tag, requestData, null);
	}

	public void sendRemoteProto(int tag, Map<String, Object> requestData, Class<? extends BaseBean> clas) {
		sendRemoteProto(tag, false, requestData, clas, false);
	}

	public void sendRemoteProtoByNoCache(int tag, Map<String, Object> requestData) {
		sendRemoteProto(tag, false, requestData, null, false);
	}

	public void sendRemoteProto(int tag, boolean isCache, Map<String, Object> requestData) {
		sendRemoteProto(HttpConfig.RequestMode.SOAP, tag, isCache, requestData, null, false);
	}

	public void sendRemoteProto(int tag, boolean isCache, Map<String, Object> requestData, Class<? extends BaseBean> clas, boolean isLoading) {
		sendRemoteProto(HttpConfig.RequestMode.SOAP, tag,isCache, requestData, clas, isLoading);
	}

	/**
	 * The empty path is passed on to HttpHelper unchanged, whereas the fragment passes an explicit
	 * endpoint.
	 */
	public void sendRemoteProto(HttpConfig.RequestMode requestMode, int tag, boolean isCache, Map<String, Object> requestData, Class<? extends BaseBean> clas, boolean isLoading) {
		HttpHelper.send(mHttpConn, mContext, "", requestMode, isCache, requestData, clas, isLoading, tag, mDataCallBackHandler);

	}

}
