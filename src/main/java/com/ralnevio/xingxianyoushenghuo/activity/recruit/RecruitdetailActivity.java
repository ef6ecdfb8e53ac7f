/*
 * Shows one recruit record, whose id arrives through the intent extra set in launcher. initData
 * reads that id and the stored login, and initWidget styles the title bar and configures the
 * WebView, which then requests the record. dispatchNetResponse passes a successful record to
 * setNewsDetail, which stores it in mBean, shows the phone number and loads the detail page.
 * Sharing and the phone button both read mBean, so neither does anything until a record has
 * arrived.
 */
package com.ralnevio.xingxianyoushenghuo.activity.recruit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.LoginActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.Menu.OMenuItem;
import com.ralnevio.xingxianyoushenghuo.data.helper.RecruiRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.recruit.RecruitBean;
import com.ralnevio.xingxianyoushenghuo.data.web.DemoJavascriptInterface;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.utils.MenuItemFactory;
import com.ralnevio.xingxianyoushenghuo.utils.ShareHelper;
import com.ralnevio.xingxianyoushenghuo.utils.UrlBuilder;
import com.ralnevio.xingxianyoushenghuo.view.numberprogressbar.NumberProgressBar;
import com.ralnevio.xingxianyoushenghuo.view.numberprogressbar.NumberProgressListener;
import com.ralnevio.xingxianyoushenghuo.view.popup.MenuPopup;

import java.util.ArrayList;
import java.util.List;

public class RecruitdetailActivity extends BaseActivity implements NumberProgressListener{
    public static final int INFO_UPDATE_COMMENT_FLAG = 0xcb;
	public static final String KEY_ID = "id";
    @BindView(id = R.id.public_title_bar_layout)
    private RelativeLayout titleBarLayout;
	@BindView(id = R.id.iv_left_back, click = true)
	private ImageView backWebIV;
	@BindView(id = R.id.iv_right_refresh, click = true)
	private ImageView refreshWebIV;
	@BindView(id = R.id.iv_right_share, click = true)
	private ImageView shareIV;
	@BindView(id = R.id.iv_left_close, click = true)
	private ImageView closeIV;
	@BindView(id = R.id.right_msg_num)
	private Button msgNumBtn;
	@BindView(id = R.id.tv_center_title)
	private TextView titleTV;
	@BindView(id = R.id.news_webView)
	private WebView mWebView;
	@BindView(id = R.id.webview_progressbar)
	NumberProgressBar mProgressBar;
    @BindView(id = R.id.news_operator_lay)
    private LinearLayout mOperatorLay;
    @BindView(id = R.id.news_detail_phone_tv)
    private TextView phoneTv;
    @BindView(id = R.id.news_detail_phone_btn, click = true)
    private TextView phoneBtn;
    @BindView(id = R.id.container)
    private RelativeLayout container;
	private String mNewsId;
	RecruitBean mBean;
	private LoginBean mLoginBean;
	/**
	 * Latest message count from onMessageNumberLisener, copied onto one share menu item whenever
	 * the menu is built.
	 */
	private int msgNumber = 0;

	/**
	 * Builds the share menu from three items created by the factory; any item the factory returns
	 * as null is left out.
	 */
	private List<OMenuItem> getMenuItems() {
		List<OMenuItem> mMenuItems = new ArrayList<OMenuItem>();
		OMenuItem wxFriendItem = MenuItemFactory
				.createMenuItem(1002);
		OMenuItem wxCircleItem = MenuItemFactory
				.createMenuItem(1003);
		wxCircleItem.setMsgNumber(msgNumber);
		OMenuItem qqItem = MenuItemFactory
				.createMenuItem(1001);
		if (wxFriendItem != null) {
			mMenuItems.add(wxFriendItem);
		}
		if (wxCircleItem != null) {
			mMenuItems.add(wxCircleItem);
		}
		if (qqItem != null) {
			mMenuItems.add(qqItem);
		}
		return mMenuItems;
	}
	
	/**
	 * Entry point: the id string given here is read back as mNewsId in initData.
	 */
	public static void launcher(Context context, String id) {
		Intent intent = new Intent(context, RecruitdetailActivity.class);
		intent.putExtra(KEY_ID, id);
		context.startActivity(intent);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		WebSettings mSettings = mWebView.getSettings();
		mSettings.setPluginState(WebSettings.PluginState.ON);
		mSettings.setJavaScriptEnabled(true);
		mSettings.setBuiltInZoomControls(true);
		mSettings.setSupportZoom(false);
		mSettings.setUseWideViewPort(true);
		mSettings.setLoadWithOverviewMode(true);
        mSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mSettings.setDomStorageEnabled(true);
        mWebView.requestFocusFromTouch();
        mSettings.setSaveFormData(false);
        mSettings.setJavaScriptCanOpenWindowsAutomatically (true);
        // Exposes a DemoJavascriptInterface bound to this activity to page scripts, under the name
        // "chanceapp".
        mWebView.addJavascriptInterface(new DemoJavascriptInterface(this),"chanceapp");
        // setMediaPlaybackRequiresUserGesture exists from API 17, the first level above
        // JELLY_BEAN, so older devices skip the call.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN){
        	mSettings.setMediaPlaybackRequiresUserGesture(false);
        	}
		mWebView.setWebViewClient(new RecruitWebViewClient(this));
		mWebView.setWebChromeClient(new RecruitWebChromeClient(this));
		// The detail request goes out only after the WebView and its clients are set, so the page
		// load in setNewsDetail finds them in place.
		getNewsDetails();
	}
	

	
	/**
	 * Back steps through the WebView's history first and closes the screen only when there is no
	 * page left to go back to.
	 */
	private void goback() {
		if(mWebView.canGoBack()){
			mWebView.goBack();//goback
		}else{
			finish();
		}
	}
	
	/**
	 * Rereads the stored user on every call and, if there is none, opens the login screen and
	 * returns false. share uses the mLoginBean refreshed here for its user id.
	 */
	private boolean isLogined() {
		boolean success = true;
		mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		if (mLoginBean == null) {
			startActivity(new Intent(this, LoginActivity.class));
			success = false;
		}
		return success;
	}
	
	private void showMenuDialog(View view) {
		new MenuPopup(this, getMenuItems(), new RecruitShareListener(this)).togglePopup(view);
	}


	private void getNewsDetails() {
		RecruiRequestHelper.getRecruitDetail(this, mNewsId);
	}
	
	
	/**
	 * Needs both a loaded record and a logged-in user; otherwise it only opens login if no user is
	 * stored. Integer.parseInt requires mNewsId to be a decimal integer string, or it throws
	 * NumberFormatException.
	 */
	final void share() {
			if (mBean != null && isLogined()) {
				String newsLink=UrlBuilder.jobDetailUrl(mNewsId, mLoginBean.id);
				String image=mBean.getImage();
				ShareHelper.getInstance().share(this, mBean.getTitle(), mBean.getCompany(), image, 11, mLoginBean.id, Integer.parseInt(mNewsId)+"", newsLink);
			}
	}

	@Override
	protected void dispatchNetResponse(String status, int requestCode,
			String res, Object obj) {
		// The progress dialog closes for every response, before the request code is checked.
		cancelProgressDialog();
		switch (requestCode) {
		case 593922:
			if(status.equals("500")){
				// Only this status passes the object on as a record; a null object here hides the
				// content area.
				setNewsDetail((RecruitBean)obj);
			}else{
				// Other statuses show the message object as a toast, or a fixed load-failed text
				// when no object came back.
				if(obj != null){
					ViewInject.toast(obj.toString());
				}else{
					ViewInject.toast("加载失败");

				}
			}
			break;
		default:
			break;
		}
		// The base class also gets every response, after the handling here.
		super.dispatchNetResponse(status, requestCode, res, obj);
	}
	
	private void setNewsDetail(RecruitBean mBean) {
		// The parameter has the same name as the field, so the field is set through this.
		this.mBean=mBean;
		if(mBean!=null){
			container.setVisibility(View.VISIBLE);
			phoneTv.setText(mBean.getMobile());
			// The page address is built from the returned record's id, not from mNewsId.
			String url=String.format("https://www.portal.example/wweb_8/job_detail.php?accid=86&id=%s",mBean.getId());
			mWebView.loadUrl(url);
		}else{
			container.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void initData() {
		super.initData();
		mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		mNewsId = getIntent().getStringExtra(KEY_ID);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// Mode 2 switches the title bar to a gray background with white text and the alternate
		// icon set; other modes keep the layout's look.
		if(ExchangeConfig.modeValue==2){
			titleBarLayout.setBackgroundColor(getResources().getColor(R.color.gray_40));
			backWebIV.setImageResource(R.drawable.top_return);
			shareIV.setImageResource(R.drawable.top_more);
			titleTV.setTextColor(getResources().getColor(android.R.color.white));
			closeIV.setImageResource(R.drawable.top_close_1);
			refreshWebIV.setImageResource(R.drawable.top_refresh_1);
		}
		titleTV.setText("招聘详情");
		initWebView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Form data is cleared before destroy, because the WebView must not be used once it is
		// destroyed.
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
		case R.id.news_detail_phone_btn:
			// The confirm dialog appears only for a loaded record with a non-empty mobile number;
			// confirming runs PhoneCallListener.
			if(mBean!=null && !StringUtils.isEmpty(mBean.getMobile()))
			DialogUtils.showConfirmDialog(mContext,mBean.getMobile(), new PhoneCallListener(this));
			break;
		default:
			break;
		}
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.recruit_activity_detail);
	}


	@Override
	public void onMessageNumberLisener(int number) {
		this.msgNumber = number;
		// The badge button is shown only for a positive count; zero or a negative count hides it.
		if(number>0){
			msgNumBtn.setVisibility(View.VISIBLE);
		}else{
			msgNumBtn.setVisibility(View.GONE);
		}
	}


	@Override
	public void onProgressChange(int current, int max) {
		
	}
	
}
