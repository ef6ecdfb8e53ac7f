/*
 * Builds the home tab from the system info that the application holds. loadData asks the server,
 * and dispatchNetResponse stores the answer in the application and in the platform preference,
 * then posts message 5 to HomeHandler. addHomeViews turns the enabled templates into one section
 * object each, in order, inside mContentLayout. The section fields are shared state: showSection
 * fills them, releaseSections clears them, and relaseResours and reloadResours pause and restart
 * them when the tab is left and shown again. Pulling up pages through recommended products with
 * loadRecommendProductData, and mRecommendPage counts the pages loaded; the listener and handler
 * classes are handed this fragment.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.im.ChatMsgMainActivity;
import com.ralnevio.xingxianyoushenghuo.activity.item.home.CityNewsHolder;
import com.ralnevio.xingxianyoushenghuo.activity.item.home.CouponHolder;
import com.ralnevio.xingxianyoushenghuo.activity.item.home.HomeActivity_MenuItem;
import com.ralnevio.xingxianyoushenghuo.activity.item.home.HomeAdPanel;
import com.ralnevio.xingxianyoushenghuo.activity.item.home.HomeForumSection;
import com.ralnevio.xingxianyoushenghuo.activity.item.home.HomeGroupPurchaseSection;
import com.ralnevio.xingxianyoushenghuo.activity.item.home.HomeHouseSection;
import com.ralnevio.xingxianyoushenghuo.activity.item.home.HomeLimittimePanel;
import com.ralnevio.xingxianyoushenghuo.activity.item.home.HomeOneShoppingView;
import com.ralnevio.xingxianyoushenghuo.activity.item.home.HomeRecommendProductSection;
import com.ralnevio.xingxianyoushenghuo.activity.item.home.HomeRecommendShopSection;
import com.ralnevio.xingxianyoushenghuo.activity.item.home.HomeRecruitSection;
import com.ralnevio.xingxianyoushenghuo.activity.item.home.HomeRedPacketSection;
import com.ralnevio.xingxianyoushenghuo.activity.item.home.HomeScoreProductPanel;
import com.ralnevio.xingxianyoushenghuo.activity.item.home.HomeServiceEntryView;
import com.ralnevio.xingxianyoushenghuo.activity.item.home.HomeUsedHolder;
import com.ralnevio.xingxianyoushenghuo.activity.item.home.PanicBuyingView;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.config.AppConfig;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.AppHomeTemplatesEntity;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.Menu.OMenuItem;
import com.ralnevio.xingxianyoushenghuo.data.database.ChatGroupMsgDB;
import com.ralnevio.xingxianyoushenghuo.data.helper.RemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.home.AppRecommendProductEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppStartedAdEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppVersionEntity;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.utils.MenuItemFactory;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.popup.MenuPopup;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.SearchTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: a pull-to-refresh page built from the system info's home templates (index_template).
 * Each enabled template (status 1) adds one section, in the templates' order, its template value
 * choosing the section's layout. Pull down reloads the system info, pull up loads the next page
 * of recommended products.
 */
public class IndexHomeFragment extends BaseFragment {

	/**
	 * index_type of a home template: the section it stands for.
	 */
	static final int INDEX_AD = 1;
	static final int INDEX_SHORTCUT = 2;
	static final int INDEX_SERVICE = 3;
	static final int INDEX_CITY_NEWS = 4;
	static final int INDEX_PANIC_BUYING = 5;
	static final int INDEX_RECOMMEND_SHOP = 6;
	static final int INDEX_LIMITTIME = 7;
	static final int INDEX_GROUP_PURCHASE = 8;
	static final int INDEX_SCORE_PRODUCT = 9;
	static final int INDEX_ONE_SHOPPING = 10;
	static final int INDEX_RED_PACKET = 11;
	static final int INDEX_COUPON = 12;
	static final int INDEX_FORUM = 13;
	static final int INDEX_USED = 14;
	static final int INDEX_HOUSE = 15;
	static final int INDEX_RECRUIT = 16;
	/**
	 * INDEX_AD and INDEX_RECOMMEND_PRODUCT bound the loop in getTemplates that builds the default
	 * templates, so a type outside 1 to 17 would get no default section.
	 */
	static final int INDEX_RECOMMEND_PRODUCT = 17;

	/**
	 * Request tags (see RemoteRequestHelper).
	 */
	private static final int TAG_SYSTEM_INFO = 3;
	/**
	 * Only these two tags are matched in dispatchNetResponse; an answer with any other tag only
	 * ends the pull gesture.
	 */
	private static final int TAG_RECOMMEND_PRODUCT = 4;

	/**
	 * initTitleBar builds the search title bar into this layout again on every addHomeViews.
	 */
	@BindView(id = R.id.home_title_bar)
	RelativeLayout titleBarLayout;
	@BindView(id = R.id.home_pull_scroll)
	private PullToRefreshScrollView mPullScrollView;
	@BindView(id = R.id.home_content_layout)
	private LinearLayout mContentLayout;
	@BindView(id = R.id.home_loading_iv)
	ImageView loadingBar;
	/**
	 * widgetClick matches this id and smooth-scrolls the page back to the top.
	 */
	@BindView(id = R.id.home_move_top_iv, click = true)
	ImageView mMoveToTop;

	/**
	 * Scrolled distance past which the back-to-top button shows: one screen height.
	 */
	int mHeight;

	/**
	 * onDestroyView removes every pending message on this handler, so none is handled after the
	 * sections are released.
	 */
	final Handler mHandler = new HomeHandler(this);

	/**
	 * Registered in registerBroadcast and unregistered in unRegisterBroadcast. The two calls must
	 * pair, since Android throws when a receiver that is not registered is unregistered.
	 */
	private final BroadcastReceiver mMsgReceiver = new HomeMessageReceiver(this);

	/**
	 * A snapshot of the application's home result, taken at the start of addHomeViews. showSection
	 * and initTitleBar read it, so they must run after that assignment.
	 */
	HomeResultBean mResultBean;

	/**
	 * Null until the first addHomeViews. onResume and initNumberView both check for null, so they
	 * do nothing before the page is built.
	 */
	private SearchTitleBar mSearchTitleBar;

	/**
	 * index_types of the sections on the page, in their order.
	 */
	private List<Integer> mShownTypes = new ArrayList<Integer>();

	/**
	 * Last page of recommended products loaded; page 0 comes with the system info.
	 */
	private int mRecommendPage = 0;

	/**
	 * There is one field per section type, set only when its type is enabled, so any of them may
	 * be null. The update path of showSection counts on the types list being unchanged, so that
	 * each type's field was set by the earlier build.
	 */
	private HomeAdPanel adPanel;
	private HomeActivity_MenuItem shortcutPanel;
	private HomeServiceEntryView serviceView;
	CityNewsHolder cityNews_item;
	/**
	 * The city news template is kept so that reloadResours restarts flipping only for template 1.
	 */
	int cityNewsType;
	private PanicBuyingView panicBuyingView;
	private HomeRecommendShopSection recommendShopSection;
	private HomeLimittimePanel limittimePanel;
	private HomeGroupPurchaseSection groupPurchaseSection;
	private HomeScoreProductPanel scoreProductPanel;
	private HomeOneShoppingView oneShoppingView;
	private HomeRedPacketSection redPacketSection;
	private CouponHolder couponHolder;
	private HomeForumSection forumSection;
	private HomeUsedHolder usedHolder;
	private HomeHouseSection houseSection;
	private HomeRecruitSection recruitSection;
	private HomeRecommendProductSection recommendProductSection;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.csl_activity_tab_home, container, false);
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		mHeight = DensityUtils.getDisplayMetrics(mContext).heightPixels;
		mPullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullScrollView.setOnRefreshListener(new HomeRefreshListener(this));
		// View.setOnScrollChangeListener is an API 23 method; HomeScrollListener receives the
		// scroll changes of the inner ScrollView.
		mPullScrollView.getRefreshableView().setOnScrollChangeListener(new HomeScrollListener(this));

		// In this class, the spinner is stopped only in the failed system info branch of
		// dispatchNetResponse.
		loadingBar.setVisibility(View.VISIBLE);
		loadingBar.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.loading_animation));
		// A home result already held by the application skips the request, so the first show needs
		// no round trip. A pull down still reloads it through loadData.
		if (mAppcation.getHomeResult() != null) {
			// The system info loaded at start-up; the views are added once this view is laid out.
			mHandler.sendEmptyMessage(5);
		} else {
			loadData();
		}
	}

	@Override
	protected void widgetClick(View v) {
		super.widgetClick(v);
		if (v.getId() == R.id.home_move_top_iv) {
			mPullScrollView.getRefreshableView().smoothScrollTo(0, 0);
		}
	}

	@Override
	protected void registerBroadcast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_ONLINE");
		filter.addAction("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_OFFLINE");
		filter.addAction("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_JPUSH");
		// Context.RECEIVER_NOT_EXPORTED exists only from API 33 (TIRAMISU), hence the version
		// check. With it, broadcasts of these actions from other apps are not delivered.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mContext.registerReceiver(mMsgReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mContext.registerReceiver(mMsgReceiver, filter);
		}
	}

	@Override
	protected void unRegisterBroadcast() {
		mContext.unregisterReceiver(mMsgReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The message count is refreshed each time the tab comes back to the front. This is
		// skipped until the title bar exists.
		if (mSearchTitleBar != null) {
			initNumberView();
		}
	}

	@Override
	public void onDestroyView() {
		// Pending messages are removed before the sections are released, so no queued message
		// reaches the handler afterwards.
		mHandler.removeCallbacksAndMessages(null);
		releaseSections();
		super.onDestroyView();
	}

	/**
	 * Reloads the system info; the answer rebuilds the page.
	 */
	final void loadData() {
		// adid stays null when no start ad is stored, and is passed on as null.
		String adid = null;
		Object startAd = mPlateformPreference.readObject("APP_PLATEFORM_HOME_INDEX_STARTAD_KEY");
		if (startAd != null) {
			adid = ((AppStartedAdEntity) startAd).getId();
		}
		RemoteRequestHelper.getSystemInfo(this, adid);
	}

	/**
	 * Loads the next page of recommended products into the recommended products section.
	 */
	final void loadRecommendProductData() {
		// With no recommended product section on the page there is nothing to page, so the pull-up
		// is ended at once. The call is posted rather than made directly, so it runs after the
		// current callback returns.
		if (recommendProductSection == null || recommendProductSection.contentView == null) {
			mPullScrollView.post(new Runnable() {
				@Override
				public void run() {
					mPullScrollView.onRefreshComplete();
				}
			});
			return;
		}
		// Asks for the page after the last one loaded. mRecommendPage grows only when a non-empty
		// page arrives, so a failed or empty answer asks for the same page next time. Example:
		// after page 0 from the system info, the first pull-up asks for page 1.
		RemoteRequestHelper.getRecommendProductList(this, mRecommendPage + 1);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void dispatchNetResponse(String path, int tag, String json, Object data) {
		// Every answer ends the pull gesture, whichever request it belongs to.
		mPullScrollView.onRefreshComplete();
		switch (tag) {
			case TAG_SYSTEM_INFO:
				// Only path "500" with data takes the result. Path "-1" also toasts a network
				// error; any other path only stops the spinner.
				if ("500".equals(path) && data != null) {
					HomeResultBean bean = (HomeResultBean) data;
					// The previous result is kept so the versions can be compared after it is
					// replaced.
					HomeResultBean old = mAppcation.getHomeResult();
					mAppcation.setHomeResult(bean);
					mPlateformPreference.saveObject(bean, "APP_PLATEFORM_HOME_INDEX_KEY_NEW");
					AppConfig.lastUpdateTime = System.currentTimeMillis();
					// A fresh system info brings page 0 of recommended products again, so paging
					// starts over.
					mRecommendPage = 0;
					checkVersion(old, bean);
					// This is the same message as the start-up path in initWidget, so both builds
					// go through HomeHandler.
					mHandler.sendEmptyMessage(5);
				} else {
					if ("-1".equals(path)) {
						ViewInject.toast(getString(R.string.toast_network_error));
					}
					loadingBar.clearAnimation();
					loadingBar.setVisibility(View.GONE);
				}
				break;
			case TAG_RECOMMEND_PRODUCT:
				if ("500".equals(path) && data != null) {
					List<AppRecommendProductEntity> products = (List<AppRecommendProductEntity>) data;
					// An empty list counts as the end of the list. A section that is gone because
					// the types changed also drops the products without counting the page.
					if (products.size() > 0 && recommendProductSection != null
							&& recommendProductSection.contentView != null) {
						mRecommendPage++;
						recommendProductSection.updateProducts(products);
					} else {
						ViewInject.toast(getString(R.string.has_no_more));
					}
				} else if ("-1".equals(path)) {
					ViewInject.toast(getString(R.string.toast_network_error));
				} else {
					ViewInject.toast(getString(R.string.has_no_more));
				}
				break;
		}
	}

	/**
	 * Offers the update when a reload brings a version other than the one known before.
	 */
	private void checkVersion(HomeResultBean old, HomeResultBean bean) {
		AppVersionEntity version = bean.getmVersion();
		// With no version or a blank download url there is nothing to offer.
		if (version == null || StringUtils.isBlank(version.getDownloadurl())) {
			return;
		}
		// With no earlier result, as on a first load, or no earlier version, the dialog shows
		// whenever a url exists. Example: old "2.0" and new "2.1" shows it, and "2.1" again on the
		// next pull down does not. A null new version also shows it.
		AppVersionEntity oldVersion = old != null ? old.getmVersion() : null;
		if (oldVersion != null && version.getVersion() != null
				&& version.getVersion().equals(oldVersion.getVersion())) {
			return;
		}
		DialogUtils.showUpdateDialog(mContext, version.getVersion(), new AppUpdateListener(this, version));
	}

	/**
	 * Builds the title bar and the sections from the system info: in place when the same sections
	 * are enabled as before, else anew.
	 */
	final void addHomeViews() {
		mResultBean = mAppcation.getHomeResult();
		if (mResultBean == null) {
			return;
		}
		// The title bar is rebuilt on every call, even when the sections are only updated.
		initTitleBar();

		List<AppHomeTemplatesEntity> templates = getTemplates();
		List<Integer> types = new ArrayList<Integer>();
		for (AppHomeTemplatesEntity template : templates) {
			types.add(template.getIndexType());
		}
		// List equality compares both the types and their order, so the same sections in a new
		// order count as a change. Example: shown [1, 2, 17] and new [1, 17, 2] clears the layout
		// and builds all three anew. The same [1, 2, 17] passes the new data to each section's
		// update method.
		boolean update = types.equals(mShownTypes);
		if (!update) {
			// Timers are stopped and the fields cleared before the views are removed, so no old
			// section is left running.
			releaseSections();
			mContentLayout.removeAllViews();
			// Set after releaseSections, because releaseSections resets mShownTypes to an empty
			// list.
			mShownTypes = types;
		}
		for (AppHomeTemplatesEntity template : templates) {
			// A type listed twice adds two views, but only the later section object stays in its
			// field.
			showSection(template.getIndexType(), template.getTemplate(), update);
		}
		initNumberView();
	}

	/**
	 * The enabled templates; without any from the server, every section with template 1.
	 */
	private List<AppHomeTemplatesEntity> getTemplates() {
		List<AppHomeTemplatesEntity> enabled = new ArrayList<AppHomeTemplatesEntity>();
		List<AppHomeTemplatesEntity> templates = mResultBean.getmHomeTemplates();
		// An absent or empty list from the server falls back to all 17 types in number order, each
		// with template 1. A non-empty list with no status 1 entry gives an empty page.
		if (templates == null || templates.size() == 0) {
			for (int type = INDEX_AD; type <= INDEX_RECOMMEND_PRODUCT; type++) {
				AppHomeTemplatesEntity entity = new AppHomeTemplatesEntity();
				entity.setIndexType(type);
				entity.setStatus(1);
				entity.setTemplate(1);
				enabled.add(entity);
			}
		} else {
			for (AppHomeTemplatesEntity entity : templates) {
				// Only status 1 enables a template, and the server's order is kept.
				if (entity.getStatus() == 1) {
					enabled.add(entity);
				}
			}
		}
		return enabled;
	}

	/**
	 * For each type, this either constructs its section with mContentLayout or updates the
	 * existing one with the new result; unknown types are skipped. The template value picks the
	 * layout for every type except the ad panel, which takes none.
	 */
	private void showSection(int indexType, int template, boolean update) {
		switch (indexType) {
			case INDEX_AD:
				if (update) {
					adPanel.update(mResultBean);
				} else {
					adPanel = new HomeAdPanel(mContext, mContentLayout, mResultBean);
				}
				break;
			case INDEX_SHORTCUT:
				if (update) {
					shortcutPanel.update(mResultBean, template);
				} else {
					shortcutPanel = new HomeActivity_MenuItem(mContext, mContentLayout, template, mResultBean);
				}
				break;
			case INDEX_SERVICE:
				if (update) {
					serviceView.updateData(mResultBean, template);
				} else {
					serviceView = new HomeServiceEntryView(mContext, mContentLayout, template, mResultBean);
				}
				break;
			case INDEX_CITY_NEWS:
				// The template is recorded before either branch runs, so reloadResours knows
				// whether to restart flipping.
				cityNewsType = template;
				if (update) {
					cityNews_item.refresh(mResultBean, template);
				} else {
					cityNews_item = new CityNewsHolder(mContext, mContentLayout, template, mResultBean);
				}
				break;
			case INDEX_PANIC_BUYING:
				if (update) {
					panicBuyingView.updateData(mResultBean, template);
				} else {
					panicBuyingView = new PanicBuyingView(mContext, mContentLayout, template, mResultBean);
				}
				break;
			case INDEX_RECOMMEND_SHOP:
				if (update) {
					recommendShopSection.updateData(mResultBean, template);
				} else {
					recommendShopSection = new HomeRecommendShopSection(mContext, mContentLayout, template, mResultBean);
				}
				break;
			case INDEX_LIMITTIME:
				if (update) {
					limittimePanel.update(mResultBean, template);
				} else {
					limittimePanel = new HomeLimittimePanel(mContext, mContentLayout, template, mResultBean);
				}
				break;
			case INDEX_GROUP_PURCHASE:
				if (update) {
					groupPurchaseSection.update(mResultBean, template);
				} else {
					groupPurchaseSection = new HomeGroupPurchaseSection(mContext, mContentLayout, template, mResultBean);
				}
				break;
			case INDEX_SCORE_PRODUCT:
				if (update) {
					scoreProductPanel.update(mResultBean, template);
				} else {
					scoreProductPanel = new HomeScoreProductPanel(mContext, mContentLayout, template, mResultBean);
				}
				break;
			case INDEX_ONE_SHOPPING:
				if (update) {
					oneShoppingView.updateData(mResultBean, template);
				} else {
					oneShoppingView = new HomeOneShoppingView(mContext, mContentLayout, template, mResultBean);
				}
				break;
			case INDEX_RED_PACKET:
				if (update) {
					redPacketSection.updateData(mResultBean, template);
				} else {
					redPacketSection = new HomeRedPacketSection(mContext, mContentLayout, template, mResultBean);
				}
				break;
			case INDEX_COUPON:
				if (update) {
					couponHolder.refresh(mResultBean, template);
				} else {
					couponHolder = new CouponHolder(mContext, mContentLayout, template, mResultBean);
				}
				break;
			case INDEX_FORUM:
				if (update) {
					forumSection.update(mResultBean, template);
				} else {
					forumSection = new HomeForumSection(mContext, mContentLayout, template, mResultBean);
				}
				break;
			case INDEX_USED:
				if (update) {
					usedHolder.refresh(mResultBean, template);
				} else {
					usedHolder = new HomeUsedHolder(mContext, mContentLayout, template, mResultBean);
				}
				break;
			case INDEX_HOUSE:
				if (update) {
					houseSection.update(mResultBean, template);
				} else {
					houseSection = new HomeHouseSection(mContext, mContentLayout, template, mResultBean);
				}
				break;
			case INDEX_RECRUIT:
				if (update) {
					recruitSection.updateData(mResultBean, template);
				} else {
					recruitSection = new HomeRecruitSection(mContext, mContentLayout, template, mResultBean);
				}
				break;
			case INDEX_RECOMMEND_PRODUCT:
				if (update) {
					recommendProductSection.updateData(mResultBean, template);
				} else {
					recommendProductSection = new HomeRecommendProductSection(mContext, mContentLayout, template, mResultBean);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Stops the timers of the sections on the page and lets their images go.
	 */
	private void releaseSections() {
		// Only the ad panel, the city news and the countdown have anything to stop here; the other
		// sections are only dropped.
		if (adPanel != null) {
			adPanel.pauseTimer();
			adPanel.recycleImages();
		}
		if (cityNews_item != null) {
			cityNews_item.stopTimers();
			cityNews_item.clearImages();
		}
		if (panicBuyingView != null) {
			panicBuyingView.stopCountdown();
		}
		adPanel = null;
		shortcutPanel = null;
		serviceView = null;
		cityNews_item = null;
		panicBuyingView = null;
		recommendShopSection = null;
		limittimePanel = null;
		groupPurchaseSection = null;
		scoreProductPanel = null;
		oneShoppingView = null;
		redPacketSection = null;
		couponHolder = null;
		forumSection = null;
		usedHolder = null;
		houseSection = null;
		recruitSection = null;
		recommendProductSection = null;
		// Emptying the shown types makes the next addHomeViews rebuild everything, even for the
		// same templates.
		mShownTypes = new ArrayList<Integer>();
	}

	/**
	 * top_template 2 puts messages on the left and a menu (search, scan) on the right; otherwise
	 * scan is on the left and messages on the right, around the search box.
	 */
	private void initTitleBar() {
		// Any top_template other than 2, null aside, falls back to mode 1.
		int mode = mResultBean.getTop_template() == 2 ? 2 : 1;
		mSearchTitleBar = TopBarFactory.buildSearchBar(mActivity, titleBarLayout, mode);
		// Both side callbacks get the mode, since the scan and message buttons swap sides between
		// modes.
		mSearchTitleBar.setLeftCallback(new HomeScanChatListener(this, mode))
				.setRightCallback(new HomeChatMenuListener(this, mode))
				.setSearchCallback(new HomeSearchListener(this));
	}

	/**
	 * Shows the message mark when there are push notices or unread chat messages.
	 */
	final void initNumberView() {
		if (mSearchTitleBar == null) {
			return;
		}
		// The count is the push notices plus, for a logged-in user, the unread chat messages.
		// Example: 2 notices and 3 unread chats show 5; with no login, only the 2 notices count.
		int count = (Integer) mAppcation.getSplashPreference(mContext).getValue("KEY_PUSH_MSGCOUNT", Integer.class);
		LoginBean loginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		if (loginBean != null) {
			count += ChatGroupMsgDB.getInstance(mContext).queryAllUnreadCount(loginBean.id);
		}
		if (count > 0) {
			mSearchTitleBar.showMsgNums(true, count);
		} else {
			mSearchTitleBar.hideMsgNums();
		}
	}

	/**
	 * Opens the messages: the notices when there are push notices and no unread chat messages,
	 * else the chats.
	 */
	final void toChatMsgActivity() {
		int pushNum = (Integer) mAppcation.getSplashPreference(mContext).getValue("KEY_PUSH_MSGCOUNT", Integer.class);
		int privateMsgCount = 0;
		LoginBean loginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		if (loginBean != null) {
			privateMsgCount = ChatGroupMsgDB.getInstance(mContext).queryAllUnreadCount(loginBean.id);
		}
		// Example: 4 notices and 0 unread chats open the notice page (1), while 4 notices and 1
		// unread chat open the chat list.
		if (pushNum > 0 && privateMsgCount == 0) {
			ChatMsgMainActivity.launcher(mContext, 1);
		} else {
			ChatMsgMainActivity.launcher(mContext);
		}
	}

	/**
	 * The title bar's menu: search and scan.
	 */
	final void showMenuDialog(View anchor) {
		List<OMenuItem> items = new ArrayList<OMenuItem>();
		items.add(MenuItemFactory.createMenuItem(1012));
		items.add(MenuItemFactory.createMenuItem(1013));
		MenuPopup menuPopup = new MenuPopup((BaseActivity) mActivity, items, new HomeMenuItemListener(this));
		menuPopup.togglePopup(anchor);
	}

	/**
	 * Leaving the tab stops the carousel, the news flipping and the countdown and lets the images
	 * go; reloadResours brings them back.
	 */
	@Override
	public void relaseResours() {
		// Unlike releaseSections, this keeps the fields set, so reloadResours can restart the same
		// sections.
		super.relaseResours();
		if (adPanel != null) {
			adPanel.pauseTimer();
		}
		if (shortcutPanel != null) {
			shortcutPanel.desroryResourse();
		}
		if (cityNews_item != null) {
			cityNews_item.stopTimers();
			cityNews_item.clearImages();
		}
		if (panicBuyingView != null) {
			panicBuyingView.stopCountdown();
		}
		if (limittimePanel != null) {
			limittimePanel.recycleImages();
		}
		if (groupPurchaseSection != null) {
			groupPurchaseSection.recycleImages();
		}
		if (scoreProductPanel != null) {
			scoreProductPanel.recycleImages();
		}
		if (oneShoppingView != null) {
			oneShoppingView.releaseImages();
		}
		if (redPacketSection != null) {
			redPacketSection.recycleImage();
		}
		if (couponHolder != null) {
			couponHolder.clearImage();
		}
		if (forumSection != null) {
			forumSection.recycleImages();
		}
		if (usedHolder != null) {
			usedHolder.clearImages();
		}
		if (houseSection != null) {
			houseSection.recycleImages();
		}
		if (recruitSection != null) {
			recruitSection.recycleImages();
		}
		if (recommendProductSection != null) {
			recommendProductSection.recycleImages();
		}
	}

	@Override
	public void reloadResours() {
		super.reloadResours();
		if (adPanel != null) {
			adPanel.resetTimer();
		}
		if (shortcutPanel != null) {
			shortcutPanel.refreshResourse();
		}
		// City news restarts only when its view exists, and only template 1 flips; the adapter is
		// reset for every template.
		if (cityNews_item != null && cityNews_item.cityNewsView != null) {
			if (cityNewsType == 1) {
				cityNews_item.startFlipping();
			}
			cityNews_item.resetAdapter();
		}
		// The countdown restarts only when the panic buying view exists.
		if (panicBuyingView != null && panicBuyingView.panicView != null) {
			panicBuyingView.startCountdown();
		}
		if (limittimePanel != null) {
			limittimePanel.refreshImages();
		}
		if (groupPurchaseSection != null) {
			groupPurchaseSection.refreshData();
		}
		if (scoreProductPanel != null) {
			scoreProductPanel.refreshImages();
		}
		if (oneShoppingView != null) {
			oneShoppingView.refreshAdapter();
		}
		if (redPacketSection != null) {
			redPacketSection.resetImage();
		}
		if (couponHolder != null) {
			couponHolder.reloadImage();
		}
		if (forumSection != null) {
			forumSection.refreshData();
		}
		if (usedHolder != null) {
			usedHolder.resetAdapter();
		}
		if (houseSection != null) {
			houseSection.refreshData();
		}
		if (recruitSection != null) {
			recruitSection.resetImageTags();
		}
		if (recommendProductSection != null) {
			recommendProductSection.resetImageTags();
		}
		// The message count may have changed while the tab was away.
		initNumberView();
	}
}
