/*
 * Runs the launch screen. It shows a bundled splash image, restores a saved login and loads home
 * data. It then either shows a start ad or leaves at once. initWidget posts SplashLoadTask, whose
 * network reply returns into dispatchNetResponse. That method caches the home result and calls
 * loadAdView. loadAdView shows the ad through SplashAdListener or calls jumpTo, which opens the
 * next screen and finishes this one.
 */
package com.ralnevio.xingxianyoushenghuo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.activity.MainActivity;
import com.ralnevio.xingxianyoushenghuo.activity.UserGuideActivity;
import com.ralnevio.xingxianyoushenghuo.cache.AppCacheStore;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.im.BaseMsgReq;
import com.ralnevio.xingxianyoushenghuo.core.im.ImClient;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.UserRemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.home.AppStartedAdEntity;
import com.ralnevio.xingxianyoushenghuo.service.UploadImgService;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends BaseActivity {

	@BindView(id = R.id.splash)
	private ImageView mSplash;

	@BindView(id = R.id.splash_over_btn, click = true)
	TextView overBtn;
	/**
	 * Whichever runs first, the skip button or the delayed SkipAdTask, sets this flag. The other
	 * then sees true and does nothing.
	 */
	boolean isgo;
	private LoginBean mLoginBean;
	private String mUserName;
	private String mPassword;
	private Animation anim;
	private ImageLoader bpmanager = new ImageLoader();

	private Bitmap splashBitmap;
	/**
	 * Id of the start ad being shown, set in loadAdView.
	 */
	String adid;

	@Override
	protected void dispatchNetResponse(String sign, int returnCode,
			String message, Object obj) {
		// Code 1281 brings a LoginBean and code 3 a HomeResultBean. Other codes are ignored.
		switch (returnCode) {
		case 1281:
			// Keeps the login and saves it with the name and password that initData read.
			if (sign.equals("500")) {
				mLoginBean = (LoginBean) obj;
				mUserPreference
						.saveObject(mLoginBean, "APP_USER_KEY");
				mAppcation.setLoginBean(mLoginBean);
				mUserPreference.put(
						"APP_USER_NAME_KEY",
						(Object) mUserName);
				mUserPreference.put(
						"APP_USER_PASSWORD_KEY",
						(Object) mPassword);
				
				MobclickAgent.onProfileSignIn(mLoginBean.id);
			} else {
				MobclickAgent.onProfileSignOff();
				ImClient.getInstance().sendMessage(
						new BaseMsgReq());
				mUserPreference.clear();
				mAppcation.setLoginBean((LoginBean) null);
			}
			break;
		case 3:
			if (sign.equals("500")) {
				if(obj!=null){
					HomeResultBean mHomeResultBean = (HomeResultBean) obj;
					mAppcation.setHomeResult(mHomeResultBean);
					// SplashLoadTask reads this cached copy back under the same key when there is
					// no network.
					mPlateformPreference.saveObject(mHomeResultBean,
							"APP_PLATEFORM_HOME_INDEX_KEY_NEW");
					//判断是否有广告
					if (mHomeResultBean.getmStartAd()!=null && !StringUtils.isBlank(mHomeResultBean.getmStartAd().getPicture())) {
						// 如果有广告，将广告保存，并加在sharepreference中，以便加载更新
						mPlateformPreference.saveObject(mHomeResultBean.getmStartAd(),
								"APP_PLATEFORM_HOME_INDEX_STARTAD_KEY");
						// 如果有广告设置view为非空
						mSplash.setTag(R.id.imgview_cancel, null);
						int screenWidth = DensityUtils.getDisplayMetrics(this).widthPixels;
						int screenHeight = DensityUtils.getDisplayMetrics(this).heightPixels;
						bpmanager.loadImage(mSplash, mHomeResultBean.getmStartAd().getPicture(), screenWidth, screenHeight);
					} else {
						// 如果启动广告为空，删除preference中的缓存
						mPlateformPreference
								.saveObject(null, "APP_PLATEFORM_HOME_INDEX_STARTAD_KEY");
					}
					// Runs whether or not an ad came back. If the ad key was cleared, it goes
					// straight to jumpTo.
					loadAdView();
				}
			} else if(sign.equals("-1")){
				ViewInject.toast(getString(R.string.toast_network_error));
				finish();
			}else{
				ViewInject.toast(getString(R.string.toast_loaddata_error));
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void initData() {
		AppCacheStore.put("CACHE_NO_NET_ISCANCEL", false);
		// Nothing waits for the province list before the screen jumps.
		PreloadTask preloadTask = new PreloadTask(this);
		preloadTask.execute();
		mLoginBean = (LoginBean) mUserPreference
				.readObject("APP_USER_KEY");
		mUserName = mUserPreference
				.getString("APP_USER_NAME_KEY");
		mPassword = mUserPreference
				.getString("APP_USER_PASSWORD_KEY");
		// 启动页image
		splashBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.cs_splash_loading);
	}

	@Override
	public void initWidget() {
		mSplash.setImageBitmap(splashBitmap);
		overBtn.setVisibility(View.GONE);
		startLoadData();
		// 如果用户先前已经登陆，则执行自动登陆(先置为假)
		if (mLoginBean != null && !StringUtils.isEmpty(mLoginBean.id)) {
			UserRemoteRequestHelper.login(this, mUserName, mPassword, false);
		}
	}

	private void configPush(){
	}
	/**
	 * 启动加载数据
	 */
	private void startLoadData() {
		mMainLoopHandler.post(new SplashLoadTask(this));
	}

	/**
	 * 静默跳转到主程序页面
	 */
	final void jumpTo() {
		String file =BaseApplication.getInstance().getHttpCachePath();
		// The flag is keyed by the HTTP cache path plus "_first_open" and defaults to true, so a
		// missing entry leads to UserGuideActivity.
		boolean isFirstOpen=mSplashPreference.getBoolean(file+"_first_open", true);
		Intent intent = new Intent();
		// Copies the push extra, "from" (default 0) and "type" (default -1) from the launching
		// intent.
		intent.putExtra("INTENT_JPUSH_EXTRA_KEY", getIntent().getStringExtra("INTENT_JPUSH_EXTRA_KEY"));
		intent.putExtra("from", getIntent().getIntExtra("from", 0));
		intent.putExtra("type",getIntent().getIntExtra("type", -1));
		if(!isFirstOpen){
			intent.setClass(mActivity,
					MainActivity.class);
		}else{
			intent.setClass(mActivity,
					UserGuideActivity.class);
		}
		startActivity(intent);
		finish();
	}
	

	/**
	 * 加载广告
	 */
	final void loadAdView() {
		// Seconds, to match the ad's end_time.
		long currTime=System.currentTimeMillis()/1000;
		if (mPlateformPreference
				.readObject("APP_PLATEFORM_HOME_INDEX_STARTAD_KEY") != null) {

			AppStartedAdEntity startAd = (AppStartedAdEntity) mPlateformPreference
					.readObject("APP_PLATEFORM_HOME_INDEX_STARTAD_KEY");
			// The ad shows only if it has a picture and its end_time is not before now. For
			// example, an end_time of "100" with the clock at 101 seconds skips it.
			if (!StringUtils.isBlank(startAd.getPicture())&&Long.parseLong(startAd.getEnd_time())>=currTime) {
				adid=startAd.getId();
				// SplashAdListener.show later reveals the skip button and starts the timer.
				bpmanager.displayImage(mSplash, startAd.getPicture(),new SplashAdListener(this));
			} else {
				jumpTo();
			}
		} else {
			// 执行静默跳转
			jumpTo();
		}
	}

	@Override
	protected void onDestroy() {
		if (mSplash != null) {
			// Drops the view's image before the bitmap is recycled, so the view never draws a
			// recycled bitmap.
			mSplash.setTag(R.id.imgview_cancel, true);
			mSplash.setImageBitmap(null);
		}
		if (splashBitmap != null && !splashBitmap.isRecycled()) {
			splashBitmap.recycle();
			splashBitmap = null;
		}
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_activity_splash);
		BaseApplication.screenHeight = DensityUtils.getScreenHeight(mActivity);
		BaseApplication.screenWidth = DensityUtils.getScreenWidth(mActivity);
		MobclickAgent.openActivityDurationTrack(false);
		
		//开启图片上传service
		Intent intentService=new Intent(SplashActivity.this,UploadImgService.class);
		startService(intentService);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.splash_over_btn:
			if (!isgo) {
				isgo = true;
				jumpTo();
			}
			break;
		default:
			break;
		}

	}

}
