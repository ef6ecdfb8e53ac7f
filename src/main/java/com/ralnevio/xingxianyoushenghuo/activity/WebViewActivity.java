/*
 * Displays any URL in a WebView, with a title bar for back, close, refresh and a popup menu.
 * initData reads the URL, title and share flag from the intent extras, and initWebView sets up the
 * view and starts the load. JavaScript, DOM storage and a script bridge named "chanceapp" are
 * enabled. The menu is rebuilt on every open from the share flag and the latest message count.
 * That count arrives through onMessageNumberLisener, which also toggles the badge. Back, by button
 * or key, walks the page history first and closes the screen only when the history is empty.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.Menu.OMenuItem;
import com.ralnevio.xingxianyoushenghuo.data.home.AppAboutEntity;
import com.ralnevio.xingxianyoushenghuo.data.web.DemoJavascriptInterface;
import com.ralnevio.xingxianyoushenghuo.utils.MenuItemFactory;
import com.ralnevio.xingxianyoushenghuo.utils.ShareHelper;
import com.ralnevio.xingxianyoushenghuo.utils.UrlBuilder;
import com.ralnevio.xingxianyoushenghuo.view.numberprogressbar.NumberProgressBar;
import com.ralnevio.xingxianyoushenghuo.view.numberprogressbar.NumberProgressListener;
import com.ralnevio.xingxianyoushenghuo.view.popup.MenuPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 类描述 通用WebView界面
 */
public class WebViewActivity extends BaseActivity implements
		NumberProgressListener {
	@BindView(id = R.id.webview_progressbar)
	NumberProgressBar mProgressBar;
	private String mUri;// uri_key
	private String name;
	private boolean shareFlag = false;
	@BindView(id = R.id.public_title_bar_layout)
	private RelativeLayout titleBarLayout;
	@BindView(click = true, id = R.id.iv_left_close)
	private ImageView closeIV;
	@BindView(id = R.id.tv_center_title)
	private TextView titleTV;
	@BindView(click = true, id = R.id.iv_left_back)
	private ImageView backWebIV;
	@BindView(click = true, id = R.id.iv_right_refresh)
	private ImageView refreshWebIV;
	@BindView(click = true, id = R.id.iv_right_share)
	private ImageView shareIV;
	@BindView(id = R.id.wv_webview)
	private WebView mWebView;
	@BindView(id = R.id.right_msg_num)
	private Button msgNumBtn;

	public static final String INTENT_KEY = "uri_key";
	public static final String INTENT_SHAREFLAG = "shareflag";
	public static final String INTENT_NAME = "name";
	private boolean isplay = true;
	/**
	 * Last unread count received, starting at 0; it is copied into the message menu item each time
	 * the menu opens.
	 */
	private int msgNumber = 0;

	@Override
	public void initData() {
		super.initData();
		// getExtras() must not be null here, so the activity has to be started with extras. A
		// missing name gives null, and a missing share flag gives false.
		mUri = getIntent().getExtras().getString(INTENT_KEY);
		name = getIntent().getExtras().getString(INTENT_NAME);
		shareFlag = getIntent().getExtras().getBoolean(INTENT_SHAREFLAG, false);
	}

	@Override
	public void initWidget() {
		super.initWidget();

		initTitleBar();
		initWebView();
	}

	private void initTitleBar() {
		// Mode 2 switches to the dark bar with white title text and the alternate icon set; any
		// other mode keeps the layout's own look.
		if (ExchangeConfig.modeValue == 2) {
			titleBarLayout.setBackgroundColor(getResources().getColor(
					R.color.gray_40));
			backWebIV.setImageResource(R.drawable.top_return);
			shareIV.setImageResource(R.drawable.top_more);
			titleTV.setTextColor(getResources().getColor(android.R.color.white));
			closeIV.setImageResource(R.drawable.top_close_1);
			refreshWebIV.setImageResource(R.drawable.top_refresh_1);
		}
		titleTV.setText(name);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		WebSettings settings = mWebView.getSettings();
		settings.setPluginState(WebSettings.PluginState.ON);

		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(false);
		// A wide viewport together with overview mode lays pages out at their full width, zoomed
		// out to fit the screen.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setDomStorageEnabled(true);
		mWebView.requestFocusFromTouch();
		settings.setSaveFormData(false);

		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// Scripts in the loaded page reach DemoJavascriptInterface as window.chanceapp.
		mWebView.addJavascriptInterface(new DemoJavascriptInterface(this),
				"chanceapp");

		// setMediaPlaybackRequiresUserGesture exists only from API 17, so the check skips it on
		// older devices.
		if (Build.VERSION.SDK_INT > 16) {
			settings.setMediaPlaybackRequiresUserGesture(false);
		}

		mWebView.loadUrl(mUri);
		mWebView.setWebViewClient(new WebViewPageClient(this));
		mWebView.setWebChromeClient(new WebViewChromeClient(this));
	}

	/**
	 * Shares only when the home result has about info. The share uses the app name as title, the
	 * page name as text and the app logo as image. The link is the current URI with an scode
	 * appended from the stored login.
	 */
	final void shareApp() {
		AppAboutEntity appAboutEntity = BaseApplication.getInstance()
				.getHomeResult().getAbout();

		if (appAboutEntity != null) {
			LoginBean mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
			ShareHelper
					.getInstance()
					.share(this, getString(R.string.app_name),
							name, appAboutEntity.logoImageUrl,
							0, "", "", UrlBuilder.appendScode(mUri, mLoginBean));
		}
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_web_view);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Form data is cleared before the WebView is destroyed, because the view cannot be used
		// after destroy.
		mWebView.clearFormData();
		mWebView.destroy();
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.iv_left_back:
			goback();
			break;

		case R.id.iv_left_close:
			finish();
			break;
		case R.id.iv_right_refresh:
			mWebView.reload();
			break;
		case R.id.iv_right_share:
			showMenuDialog(shareIV);
			break;

		}
	}

	private void goback() {
		if (mWebView.canGoBack()) {// 是否有
			mWebView.goBack();
		} else {
			finish();
		}
	}

	/**
	 * Back with page history is consumed here; back with no history finishes the screen. All other
	 * keys, and back without history, still go on to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {// 返回事件监听,若有webview没退出往回退，否则退出
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mWebView.canGoBack()) {// 是否有
				mWebView.goBack();// 后退
				return true;
			} else {
				finish();
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The current and max values are ignored: every callback dismisses the progress dialog and
	 * resets and hides the bar.
	 */
	@Override
	public void onProgressChange(int current, int max) {
		cancelProgressDialog();
		mProgressBar.setProgress(0);
		mProgressBar.setVisibility(View.INVISIBLE);
	}

	private void showMenuDialog(View view) {
		// A new popup is built on each tap, so the menu always shows the current count and share
		// setting.
		final MenuPopup menuDialog = new MenuPopup(this,
				getMenuItems(), new WebViewMenuListener(this));
		menuDialog.togglePopup(view);
	}

	/**
	 * Items come in the order back, messages, share, and a null item is left out. With shareFlag
	 * false the menu has at most two entries.
	 */
	private List<OMenuItem> getMenuItems() {
		List<OMenuItem> menuItems = new ArrayList<OMenuItem>();
		OMenuItem backItem = MenuItemFactory
				.createMenuItem(1002);
		OMenuItem messageItem = MenuItemFactory
				.createMenuItem(1003);

		messageItem.setMsgNumber(msgNumber);

		OMenuItem shareItem = null;
		if (shareFlag) {
			shareItem = MenuItemFactory
					.createMenuItem(1001);
		}

		if (backItem != null)
			menuItems.add(backItem);
		if (messageItem != null)
			menuItems.add(messageItem);
		if (shareItem != null)
			menuItems.add(shareItem);

		return menuItems;
	}

	@Override
	public void onMessageNumberLisener(int number) {
		msgNumber = number;
		// A count of 3 shows the badge; 0 or a negative count removes it from the layout.
		if (msgNumber > 0) {
			msgNumBtn.setVisibility(View.VISIBLE);
		} else {
			msgNumBtn.setVisibility(View.GONE);
		}
	}
}
