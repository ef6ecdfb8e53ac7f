/*
 * Hosts the four bottom tabs and swaps the fragment shown in main_content as tabs are tapped or
 * jumps are requested. Each tab's RadioButton carries its fragment in its tag, set by
 * loadBottomData, and the server menu can rename and reorder the buttons, so the first tab shown
 * is whichever button ends up at index 0. Two receivers drive it from outside: shortcut broadcasts
 * pick a tab through changeByNotClick, and connectivity changes refresh the no-network banner. At
 * startup it also requests network location, connects the IM client when a stored login exists,
 * offers an update dialog and follows navigation extras from the launch intent, which onNewIntent
 * repeats for later intents.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.fragment.PageType;
import com.ralnevio.xingxianyoushenghuo.activity.im.ChatMsgMainActivity;
import com.ralnevio.xingxianyoushenghuo.activity.item.home.HomeMappingNavigator;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.cache.AppCacheStore;
import com.ralnevio.xingxianyoushenghuo.config.AppConfig;
import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.config.LocationConfig;
import com.ralnevio.xingxianyoushenghuo.core.util.LogUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.NetworkUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.im.ImClient;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.OFragment;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.home.AppBottomMenuEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppShortcutEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppVersionEntity;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public class MainActivity extends BaseActivity implements AMapLocationListener,
		AMap.OnMapLoadedListener {

	// 首页展示的fragment
	@BindView(id = R.id.bottombar_group)
	private RadioGroup mBottombarGroup;

	/**
	 * Each tab fragment is created once in initData and reused on every switch, so its state lasts
	 * while other tabs are shown.
	 */
	private OFragment mHomeIndex;
	@BindView(id = R.id.index_bottombar_home, click = true)
	private RadioButton mHome;

	private OFragment mFindIndex;
	@BindView(id = R.id.index_bottombar_find, click = true)
	private RadioButton mFind;

	private OFragment mForumIndex;
	@BindView(id = R.id.index_bottombar_bbs, click = true)
	private RadioButton mBBS;

	private OFragment mMineIndex;
	@BindView(id = R.id.index_bottombar_mine, click = true)
	RadioButton mMine;

	// 当前展示的fragement
	private OFragment mCurrentFragment;
	@BindView(id = R.id.cancel, click = true)
	private ImageView mCancel;

	@BindView(id = R.id.parent_layout, click = true)
	RelativeLayout mNotNetLayout;

	private LocationManagerProxy mLocationManagerProxy;
	private List<AppBottomMenuEntity> mBottomMenus;

	/**
	 * An intent whose TO_HOME extra equals TO_HOME_TYPE sends onNewIntent back to the first tab.
	 */
	public static final String TO_HOME = "go_home";
	public static final int TO_HOME_TYPE = 1010;

	private Map<String, Integer> moveTops = new HashMap<String, Integer>();

	private Dialog mComfirmDialog;

	/**
	 * Back-press timing uses mMainLoopHandler instead.
	 */
	private Handler mHandler = new Handler();
	// 是否按了返回键
	boolean isOnKeyBacking;

	@Override
	public void initData() {
		super.initData();
		// 创建子模块
		mHomeIndex = PageType.createFragment(PageType.indexHome.getId());
		// The fragments must exist before loadBottomData, because setDefaultBottomBar copies them
		// into the tab buttons' tags.
		mFindIndex = PageType.createFragment(PageType.indexFind.getId());
		mForumIndex = PageType.createFragment(PageType.indexForum.getId());
		mMineIndex = PageType.createFragment(PageType.indexMine.getId());

		// 底部菜单
		loadBottomData();
		// lbs
		initLBS();
		// 登录im
		goMsgService();
		// 跳转到相对应的详情页面
		jumpToPageFormJpush(getIntent());

	}

	@Override
	public void registerBroadcast() {
		// Shortcut jump actions go to mShopCartJumpReceiver, while system connectivity changes use
		// a separate filter and mNetStateReceiver.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("csl.shortcuts.home.jump.broadcast");
		intentFilter.addAction("csl.shortcuts.find.jump.broadcast");
		intentFilter.addAction("csl.shortcuts.forum.jump.broadcast");
		intentFilter.addAction("csl.shortcuts.mine.jump.broadcast");
		intentFilter
				.addAction("csl.shortcuts.good.detail.jump.broadcast");
		intentFilter
				.addAction("csl.shortcuts.shop.detail.jump.broadcast");
		intentFilter.addAction("csl.main.receiver.main_network");

		IntentFilter netIntentFilter = new IntentFilter();
		netIntentFilter
				.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mNetStateReceiver, netIntentFilter);

		registerReceiver(mShopCartJumpReceiver, intentFilter);
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.app_activity_main);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// Child 0 is the button loadBottomData placed first, which may not be mHome, and its tag
		// must already hold a fragment for the cast to work.
		RadioButton firstTab = (RadioButton) mBottombarGroup.getChildAt(0);
		firstTab.setChecked(true);
		changeFragment((OFragment) firstTab.getTag());

		// Mode 2 swaps in an alternate icon set and text colour for all four tabs.
		if (ExchangeConfig.modeValue == 2) {

			Drawable forumIcon = this.getResources().getDrawable(
					R.drawable.bottombar_home_forum_selector);
			// setCompoundDrawables draws using the drawable's bounds, so they are set to the
			// intrinsic minimum size first or the icon would not appear.
			forumIcon.setBounds(0, 0, forumIcon.getMinimumWidth(), forumIcon.getMinimumHeight());
			mBBS.setCompoundDrawables(null, forumIcon, null, null);

			Drawable homeIcon = this.getResources().getDrawable(
					R.drawable.bottombar_home_message_selector);
			homeIcon.setBounds(0, 0, homeIcon.getMinimumWidth(),
					homeIcon.getMinimumHeight());
			mHome.setCompoundDrawables(null, homeIcon, null, null);

			Drawable findIcon = this.getResources().getDrawable(
					R.drawable.bottombar_home_shop_selector);
			findIcon.setBounds(0, 0, findIcon.getMinimumWidth(),
					findIcon.getMinimumHeight());
			mFind.setCompoundDrawables(null, findIcon, null, null);

			Drawable mineIcon = this.getResources().getDrawable(
					R.drawable.bottombar_home_person_selector);
			mineIcon.setBounds(0, 0, mineIcon.getMinimumWidth(),
					mineIcon.getMinimumHeight());
			mMine.setCompoundDrawables(null, mineIcon, null, null);

			ColorStateList navColor = getResources().getColorStateList(
					R.color.bottombar_home_text_selector);

			mBBS.setTextColor(navColor);
			mHome.setTextColor(navColor);
			mFind.setTextColor(navColor);
			mMine.setTextColor(navColor);

		}

		// Runs after the tabs are set up, so the update dialog opens over the first tab.
		checkVersion();
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.parent_layout:
			NetworkUtils.openNetworkSetting(this);
			break;
		case R.id.cancel:
			// Remembered in AppCacheStore so that setNoNet keeps the banner hidden on later tab
			// switches.
			AppCacheStore.put("CACHE_NO_NET_ISCANCEL",
					true);
			mNotNetLayout.setVisibility(View.GONE);
			break;
		case R.id.index_bottombar_home:
			changeFragment(mHomeIndex = (OFragment) v.getTag());
			setNoNet();
			break;
		case R.id.index_bottombar_find:
			changeFragment(mFindIndex = (OFragment) v.getTag());
			setNoNet();
			break;
		case R.id.index_bottombar_bbs:
			changeFragment(mForumIndex = (OFragment) v.getTag());
			setNoNet();
			break;
		case R.id.index_bottombar_mine:
			changeFragment(mMineIndex = (OFragment) v.getTag());
			// The mine tab always hides the banner instead of checking the network.
			mNotNetLayout.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	/**
	 * Shows the no-network banner only when the user has not dismissed it and the network check
	 * fails.
	 */
	private void setNoNet() {
		// 已经取消了提示封锁显示
		try {
			// If the cache holds no Boolean for this key, the cast or unboxing throws and the
			// catch leaves the banner's visibility as it was.
			boolean isCancel = (Boolean) AppCacheStore
					.get("CACHE_NO_NET_ISCANCEL");
			if (isCancel) {
				mNotNetLayout.setVisibility(View.GONE);
				return;
			}

			if (isNetwork()) {
				mNotNetLayout.setVisibility(View.GONE);
			} else {
				mNotNetLayout.setVisibility(View.VISIBLE);
			}
		} catch (Exception ex) {

		}
	}

	private BroadcastReceiver mNetStateReceiver = new MainNetworkReceiver(this);

	/**
	 * Re-runs setNoNet on every broadcast it receives.
	 */
	class NetworkReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			setNoNet();
		}
	}

	/**
	 * @msg [接收快捷入口跳转广播]
	 */
	private BroadcastReceiver mShopCartJumpReceiver = new MainJumpReceiver(this);

	/**
	 * @msg [购物车界面跳转广播类]
	 */
	class ShopCartJumpReceiver extends BroadcastReceiver {

		/**
		 * The source extra is matched against the tab view ids in changeByNotClick; a value that
		 * matches none only clears all tab checks.
		 */
		public void onReceive(final Context context, final Intent intent) {
			// 属性
			int sourece = intent.getIntExtra(
					AppConfig.BROADCAST_RECEIVE_SHORTCUTS_SOURCE,
					AppConfig.BROADCAST_RECEIVE_FROM_SHOP_CART);
			changeByNotClick(sourece, false, intent.getExtras());
		}
	};

	/**
	 * 切换当前展示的fragment
	 */
	public void changeFragment(OFragment fragmentIndex) {
		// Selecting the fragment already shown does nothing, so tapping the active tab again
		// neither releases nor reloads it.
		if (fragmentIndex != mCurrentFragment) {
			if (this.mCurrentFragment != null)
				this.mCurrentFragment.relaseResours();

			// A fragment already attached from an earlier visit has its resources reloaded before
			// it is shown again.
			if (fragmentIndex.isAdded()) {
				fragmentIndex.reloadResours();
			}
			this.mCurrentFragment = fragmentIndex;
			super.changeFragment(R.id.main_content, fragmentIndex);

		}
	}

	/**
	 * 重写该方法用以接收需要透传初始化fragment的时候的intent
	 */
	public void changeFragment(OFragment fragmentIndex, boolean shopcart,
			Bundle bundle) {
		// This overload skips both the same-fragment check and the release of the previous
		// fragment, and always passes the extras to the base switch.
		this.mCurrentFragment = fragmentIndex;
		super.changeFragment(R.id.main_content, fragmentIndex, shopcart, bundle);
	}

	/**
	 * @msg [重置按钮的状态]
	 */
	private void reset() {
		mHome.setChecked(false);
		mFind.setChecked(false);
		mBBS.setChecked(false);
		mMine.setChecked(false);
	}

	/**
	 * @msg [购物车跳转使用]
	 */
	final void changeByNotClick(int checkedId) {
		// All four buttons are unchecked first so exactly one ends up checked; an id outside the
		// four tabs leaves none checked and the fragment unchanged.
		reset();
		switch (checkedId) {
		case R.id.index_bottombar_home:
			mHome.setChecked(true);
			changeFragment(mHomeIndex);
			break;
		case R.id.index_bottombar_find:
			mFind.setChecked(true);
			changeFragment(mFindIndex);
			break;
		case R.id.index_bottombar_bbs:
			mBBS.setChecked(true);
			changeFragment(mForumIndex);
			break;
		case R.id.index_bottombar_mine:
			mMine.setChecked(true);
			changeFragment(mMineIndex);
			break;
		default:
			break;
		}
	}

	/**
	 * @msg [购物车跳转使用]
	 */
	final void changeByNotClick(int checkedId, boolean shopcart, Bundle bundle) {
		reset();
		switch (checkedId) {
		case R.id.index_bottombar_home:
			mHome.setChecked(true);
			changeFragment(mHomeIndex);
			break;
		case R.id.index_bottombar_find:
			mFind.setChecked(true);
			// Only the find tab receives the shopcart flag and the broadcast extras; the other
			// tabs switch without them.
			changeFragment(mFindIndex, shopcart, bundle);
			break;
		case R.id.index_bottombar_bbs:
			mBBS.setChecked(true);
			changeFragment(mForumIndex);
			break;
		case R.id.index_bottombar_mine:
			mMine.setChecked(true);
			changeFragment(mMineIndex);
			break;
		default:
			break;
		}
	}

	public void loadBottomData() {
		// Default tags are applied in both branches so every button holds a fragment even when the
		// server sends no menu or omits a type.
		if (mAppcation.getHomeResult() == null) {
			setDefaultBottomBar();
		} else {
			setDefaultBottomBar();
			mBottomMenus = mAppcation.getHomeResult().getmBottomMenuList();
			if (null != mBottomMenus && mBottomMenus.size() > 0) {
				for (int i = 0; i < mBottomMenus.size(); i++) {
					AppBottomMenuEntity menu = mBottomMenus.get(i);
					switch (menu.getType()) {
					case 1:
						mHome.setText(menu.getTitle());
						mHome.setTag(mHomeIndex);
						mBottombarGroup.removeView(mHome);
						// Locations are 1-based: a menu of type 3 at location 1 removes the forum
						// button and reinserts it at index 0, making it the first tab, and each
						// insert shifts the buttons after it.
						mBottombarGroup.addView(mHome, menu.getLocation() - 1);
						break;
					case 2:
						mFind.setText(menu.getTitle());
						mFind.setTag(mFindIndex);
						mBottombarGroup.removeView(mFind);
						mBottombarGroup.addView(mFind, menu.getLocation() - 1);
						break;
					case 3:
						mBBS.setText(menu.getTitle());
						mBBS.setTag(mForumIndex);
						mBottombarGroup.removeView(mBBS);
						mBottombarGroup.addView(mBBS, menu.getLocation() - 1);
						break;
					case 4:
						mMine.setText(menu.getTitle());
						mMine.setTag(mMineIndex);
						mBottombarGroup.removeView(mMine);
						mBottombarGroup.addView(mMine, menu.getLocation() - 1);
						// Types other than 1 to 4 are ignored.
						break;
					}
				}
			}
		}
	}

	private void setDefaultBottomBar() {
		mHome.setTag(mHomeIndex);
		mFind.setTag(mFindIndex);
		mBBS.setTag(mForumIndex);
		mMine.setTag(mMineIndex);
	}

	/**
	 * @msg [检测版本信息]
	 */
	private void checkVersion() {
		if (mAppcation.getHomeResult() != null) {

			AppVersionEntity version = mAppcation.getHomeResult()
					.getmVersion();

			// The dialog is offered only when the version entry exists and has a non-blank
			// download URL; with no home result nothing happens.
			if (null == version
					|| StringUtils.isBlank(version.getDownloadurl())) {
				return;
			}

			DialogUtils.showUpdateDialog(mContext, version.getVersion(),
					new MainUpdateConfirmListener(this, version));
		}
	}

	/**
	 * @msg [请求定位的相关信息]
	 */
	private void initLBS() {
		mLocationManagerProxy = LocationManagerProxy.getInstance(this);
		// GPS is switched off, so fixes come from the network provider; updates are asked for
		// every 60 * 1000 ms = 60 s with a minimum distance argument of 15.
		mLocationManagerProxy.setGpsEnable(false);
		mLocationManagerProxy.requestLocationData("lbs",
				60 * 1000, 15, this);
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location != null) {
			// Error code 0 marks a usable fix; only then are the coordinates written to the static
			// LocationConfig fields shared with the rest of the app.
			if (location != null && location.getAMapException().getErrorCode() == 0) {
				LocationConfig.latitude = location.getLatitude();
				LocationConfig.longitude = location.getLongitude();
				LogUtils.d(LogUtils.TAG, "经纬度" + LocationConfig.latitude + "   :"
						+ LocationConfig.longitude);
			} else {
				LogUtils.e(LogUtils.TAG, "Location ERR:" + location.getAMapException().getErrorCode());
			}
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	/**
	 * Handles the dialog buttons through the activity's mComfirmDialog; only the confirm branch
	 * checks for null and clears the field after dismissing.
	 */
	private class OnUpdateComfirmListener implements OnClickListener {
		private AppVersionEntity version;
		private Activity activity;

		public OnUpdateComfirmListener(Activity activity,
				AppVersionEntity version) {
			this.activity = activity;
			this.version = version;
		}

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.default_dialog_cancle_tv:
				mComfirmDialog.dismiss();
				break;
			case R.id.default_dialog_sure_tv:

				if (null != mComfirmDialog && mComfirmDialog.isShowing()) {
					mComfirmDialog.dismiss();
					mComfirmDialog = null;
				}

				break;
			case R.id.cancel:
				mComfirmDialog.dismiss();

				break;
			}
		}
	}

	/**
	 * 再按一次退出
	 */
	private final Runnable onBackTimeRunnable = new Runnable() {

		@Override
		public void run() {
			isOnKeyBacking = false;
		}
	};

	/**
	 * 两秒内连按两次返回键退出应用
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// First press: show the hint and schedule the flag to clear after 2000 ms. A second
			// press inside that window cancels the timer and exits the app.
			if (!isOnKeyBacking) {
				isOnKeyBacking = true;

				ViewInject.toast(
						mContext,
						(getString(R.string.toast_exit_app)));

				mMainLoopHandler.postDelayed(onBackTimeRunnable, 2000);
			} else {
				mMainLoopHandler.removeCallbacks(onBackTimeRunnable);
				isOnKeyBacking = false;
				appExit();
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		// Back presses are always consumed here, so the default finish never runs; other keys go
		// to the superclass.
		return true;
	}

	@Override
	public void onMapLoaded() {
	}

	@Override
	public void unRegisterBroadcast() {
		// Exceptions are swallowed because Android throws when unregistering a receiver that is
		// not registered.
		try {
			unregisterReceiver(mShopCartJumpReceiver);
			unregisterReceiver(mNetStateReceiver);
		} catch (Exception e) {
		}

	}

	/**
	 * @msg [已登录时连接im消息服务]
	 */
	private void goMsgService() {
		LoginBean loginBean = (LoginBean) BaseApplication
				.getInstance()
				.getUserPreference(BaseApplication.getInstance())
				.getObject("APP_USER_KEY");
		// Reads the same "APP_USER_KEY" entry LoginActivity saves on a successful login, so the IM
		// client connects only for a stored session.
		if (null != loginBean) {
			ImClient.getInstance().connect(this);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 重定向
		if (intent.getIntExtra(TO_HOME, 0) == TO_HOME_TYPE) {
			RadioButton firstTab = (RadioButton) mBottombarGroup.getChildAt(0);
			firstTab.setChecked(true);
			changeFragment((OFragment) firstTab.getTag());
		}

		// 跳转到相对应的详情页面
		jumpToPageFormJpush(intent);
	}

	/**
	 * @msg [解决fragment未绑后，无法找到返回结果的问题]
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded to the fragment on screen, which initWidget has already set.
		mCurrentFragment.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * @msg [跳转到相对应的activity]
	 */
	private void jumpToPageFormJpush(Intent intent) {
		String response = intent.getStringExtra("INTENT_JPUSH_EXTRA_KEY");
		int from = intent.getIntExtra("from", 0);
		int type = intent.getIntExtra("type", -1);

		// Without push JSON, a "type" extra of 0 or more opens the chat screen with that type; the
		// default of -1 opens nothing.
		if (StringUtils.isBlank(response)) {
			if (type >= 0) {
				ChatMsgMainActivity.launcher(this, type);
			}
		} else {
			Gson gson = new Gson();
			// The JSON is read as a shortcut mapping, stamped with the "from" extra (0 when
			// absent), and handed to HomeMappingNavigator to open the matching page.
			AppShortcutEntity.Mapping mapping = gson.fromJson(response,
					AppShortcutEntity.Mapping.class);
			mapping.setFrom(from);
			HomeMappingNavigator.openAdvMapping(this, mapping);
		}
	}

}
