/*
 * Drives the forum's main tab: a pull-to-refresh post list whose header holds category entries, up
 * to three quick-access ads, a rotating banner carousel and pinned posts. onActivityCreated picks
 * one of two header layouts by ExchangeConfig.sendType, then initPost wires the adapter and
 * getBBsindex requests the first data. Replies come back through dispatchNetResponse, which fills
 * forumBBsList and topBBsEntityList. Choosing a category in selectTitleGetData resets paging and
 * switches between the index request and the per-category list request. A Timer rotates the banner
 * between onResume and onPause, and a broadcast receiver is registered from onCreate to onDestroy.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.MainActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumMainAdAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumGridAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumPostListAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumTopTitleAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.config.ForumKeys;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsAdBean;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsIndexBean;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsListBean;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsOneBean;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumTopBBsEntity;
import com.ralnevio.xingxianyoushenghuo.data.helper.ForumRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.home.AppForumCategoryEntity;
import com.ralnevio.xingxianyoushenghuo.view.MyGridView;
import com.ralnevio.xingxianyoushenghuo.view.measuring.MeasuringLayoutParams;
import com.ralnevio.xingxianyoushenghuo.view.popup.ForumCategoryPopup;
import com.ralnevio.xingxianyoushenghuo.widget.AdAutoScroller;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class ForumMainFragment extends BaseFragment {

	private static final int VIEWPAGER_ROLL = 1022;
	@BindView(id = R.id.post_pull_list)
	private PullToRefreshListView postPullList;// 内容区域
	/**
	 * Inner ListView of postPullList; it stays null until onActivityCreated, so header and adapter
	 * setup must come after that assignment.
	 */
	private ListView postListView;
	@BindView(id = R.id.go_to_top,click = true)
	ImageView goToTopIv;
	ViewPager mViewPager;
	private View mParentView;
	LinearLayout mAdOvalLayout;

	ForumPostListAdapter postAdapter;

	List<ForumBBsOneBean> oneBeanList;
	List<ForumBBsListBean> forumBBsList;
	/**
	 * Shared by the grid or title-strip adapter and by selectTitleGetData, which indexes it by the
	 * clicked position, so both must see the same list.
	 */
	List<AppForumCategoryEntity> categoryList;
	private RelativeLayout forumOneshopLayout;
	private RelativeLayout forumCitySportLayout;
	private TextView oneshopLableTv;
	private TextView citySportTv;
	private ForumMainAdAdapter mForumAdAdapter;
	private LinearLayout adPictureLayout;
	private LinearLayout stickLayout;

	/** 启动轮播任务 */
	private Timer mRollTimer;
	RelativeLayout mTopTitleModuleLayout;
	ForumTopTitleAdapter mTopTitleModuleAdapter;
	ForumCategoryPopup mTopTitleWindow;

	/** 点位置 */
	int adLastPosition = 0;

	/** category id */
	private String mTypeId;
	private int categoryPosition = 0;
	/** 判断是否处于滚动 */
	boolean isSlide;
	/** 分页 */
	int mPage = 0;
	/** 是否展示来源 */
	private boolean isShowFrom = true;
	/** 置顶帖子（此区域只显示置底，不随上拉加载） */
	private List<ForumTopBBsEntity> topBBsEntityList;
	private MainActivity mainActivity;

	private IndexForumNewFragment indexForumNewFragment;

	Context mContext;

	private String mClassName = getClass().getName();

	/** 循环时间 */
	private int loopTime = 5000;
	private IntentFilter broadIntentFilter;

	/**
	 * Built at field initialization with this fragment; registered in onCreate and unregistered in
	 * onDestroy.
	 */
	private final BroadcastReceiver forumReceiver = new ForumBbsClickReceiver(this);

	/**
	 * 方法描述：初始化单个模块
	 */
	private void initModule_1(){
		// The header is added to the ListView before initPost calls setAdapter, which ListView
		// requires on older platform versions.
		View head = LayoutInflater.from(mContext).inflate(R.layout.forum_item_main_head, null);
		postListView.addHeaderView(head);
		MyGridView gridView = (MyGridView) head.findViewById(R.id.gv_hot_rem);
		// This is the fragment's own addHeaderView, which binds header widgets and creates
		// topBBsEntityList; dispatchNetResponse relies on that list.
		addHeaderView(head);
		initPublicModule(head);
		List<AppForumCategoryEntity> list = mAppcation.getHomeResult().getmForumCategory();
		categoryList = new ArrayList<>();
		// With more than six categories, only the first six are checked and id-0 entries are
		// skipped, then list.get(0) is appended. For eight entries with ids [0..7], the grid gets
		// 1 to 5 followed by entry 0.
		if (list != null && list.size() > 6) {
			for (int j = 0; j < 6; j++) {
				if(list.get(j).getId() != 0){
					categoryList.add(list.get(j));
				}
			}
			categoryList.add(list.get(0));
		}else if(list != null){
			for (int j = 0; j < list.size(); j++) {
				if(list.get(j).getId() != 0){
					categoryList.add(list.get(j));
				}
			}
		}

		ForumGridAdapter mGridAdapter = new ForumGridAdapter(mContext, categoryList);
		gridView.setAdapter(mGridAdapter);

		gridView.setOnItemClickListener(new ForumMainCategoryClickListener(this));
	}

	@Override
	protected void dispatchNetResponse(String url, int action, String responseStr, Object result) {
		// Both handled actions first end the pull-to-refresh animation and close the progress
		// dialog, so the spinner stops whatever the outcome; other actions are ignored.
		switch (action) {
			case 16385:
				postPullList.onRefreshComplete();
				cancelProgressDialog();
				// Data is used only when url equals "500"; any other value shows a maintenance
				// toast and leaves the lists untouched.
				if (!url.equals("500")) {
					ViewInject.toast("网络维护中,请稍等...");
					break;
				}

				if (result == null) {
					break;
				}
				ForumBBsIndexBean bean = (ForumBBsIndexBean) result;

				// isShowFrom is true only after the id-0 category is chosen, so the source label
				// and pinned rows show only there.
				postAdapter.setShowSource(isShowFrom);

				// 置顶帖子
				if (bean.topbbs != null) {
					// Pinned posts are replaced as a whole on each reply and are not paged.
					topBBsEntityList.clear();
					topBBsEntityList.addAll(bean.topbbs);
					if(isShowFrom){
						addStickView();
					}else{
						stickLayout.removeAllViews();
					}

				}
				if (bean.bbslist != null) {
					// mPage 0 marks a fresh load, so earlier posts are dropped; later pages
					// append. Here mPage advances whenever the accumulated list is non-empty, so
					// 20 posts loaded at page 0 move it to 1.
					if (mPage == 0) {
						forumBBsList.clear();
					}
					forumBBsList.addAll(bean.bbslist);
					if (forumBBsList.size() > 0) {
						mPage++;
					}
					postAdapter.notifyDataSetChanged();
				}
				break;
			case 16386:
				postPullList.onRefreshComplete();
				cancelProgressDialog();
				// Unlike the index case, a url other than "500" ends here without a toast.
				if(!url.equals("500")){
					break;
				}
				List<ForumBBsListBean> listResult = (List<ForumBBsListBean>) result;

				postAdapter.setShowSource(isShowFrom);

				if(mPage == 0){
					forumBBsList.clear();
				}
				// The counter advances only when the batch has items, so an empty page leaves
				// mPage unchanged and the next load asks for the same page again.
				if(listResult != null && listResult.size() > 0){
					mPage ++;
					forumBBsList.addAll(listResult);
				}
				postAdapter.notifyDataSetChanged();
				break;
		}

	}

	/** 选中某一个类型，并绑定数据 */
	final void selectTitleGetData(int position) {
		// The parent fragment is told about the choice before any request; position must lie
		// within categoryList.
		indexForumNewFragment.onSelectTypeListener(categoryList.get(position));
		// 设置帖子列表数据
		AppForumCategoryEntity categoryEntity = categoryList.get(position);
		// The dialog opened here is closed by either response branch in dispatchNetResponse.
		showProgressDialog();
		// For id 0, banners and the city-sport entry return, the one-shop entry follows
		// ExchangeConfig.pointsType (hidden at 0), and the index request reloads pinned and listed
		// posts.
		if (categoryEntity.getId() == 0) {// 全部
			mTypeId = "0";
			// 设置轮播区域、控制版块数据显示
			mPage = 0;
			adPictureLayout.setVisibility(View.VISIBLE);
			if(ExchangeConfig.pointsType == 0){
				forumOneshopLayout.setVisibility(View.GONE);
			}else{
				forumOneshopLayout.setVisibility(View.VISIBLE);
			}

			forumCitySportLayout.setVisibility(View.VISIBLE);
			isShowFrom = true;
			// 获取帖子列表数据
			getBBsindex();
		} else {
			isShowFrom = false;
			// Any other id becomes mTypeId, e.g. id 12 gives "12", which getBBsList sends with
			// page 0 after the header extras and pinned rows are hidden.
			mTypeId = categoryEntity.getId() + "";
			adPictureLayout.setVisibility(View.GONE);
			forumOneshopLayout.setVisibility(View.GONE);
			forumCitySportLayout.setVisibility(View.GONE);
			mPage = 0;
			if(stickLayout!=null){
				stickLayout.removeAllViews();
			}

			getBBsList();
		}
	}

	/** 初始化头部的版块入口、置顶区域及刷新监听 */
	private void addHeaderView(View head) {
		forumOneshopLayout = (RelativeLayout) head.findViewById(R.id.llayout_forum_oneshop);
		// Same pointsType rule that selectTitleGetData applies for the id-0 category.
		if(ExchangeConfig.pointsType == 0){
			forumOneshopLayout.setVisibility(View.GONE);
		}else{
			forumOneshopLayout.setVisibility(View.VISIBLE);
		}
		oneshopLableTv = (TextView) head.findViewById(R.id.forum_oneshop_lable_tv);
		forumCitySportLayout = (RelativeLayout) head.findViewById(R.id.llayout_forum_citysport);
		citySportTv = (TextView) head.findViewById(R.id.forum_citysport_lable_tv);
		stickLayout = (LinearLayout) head.findViewById(R.id.llayout_stick);
		// Recreated on each call, so pinned posts from an earlier header are dropped.
		topBBsEntityList = new ArrayList<>();
		postPullList.setOnRefreshListener(new ForumMainPullListener(this));
		forumOneshopLayout.setOnClickListener(new ForumMainCommentClickListener(this));
		forumCitySportLayout.setOnClickListener(new ForumMainSportClickListener(this));
	}

	/** 设置置顶布局 */
	private void addStickView() {
		// Cleared first so repeated index replies don't stack duplicate rows.
		stickLayout.removeAllViews();
		for (int i = 0; i < topBBsEntityList.size(); i++) {
			LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_forum_main_stick, null);
			((TextView)layout.findViewById(R.id.forum_stick_tv)).setText(topBBsEntityList.get(i).title);
			// Each row carries its ForumTopBBsEntity as its view tag and gets its own
			// ForumTopBbsClickListener.
			layout.setTag(topBBsEntityList.get(i));
			layout.setOnClickListener(new ForumTopBbsClickListener(this));
			stickLayout.addView(layout);

			if (i != topBBsEntityList.size()) {
				// A 1dp gray divider view is added after the row.
				View view = new View(mContext);
				view.setLayoutParams(new MeasuringLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(mContext, 1.0F)));
				view.setBackgroundColor(mContext.getResources().getColor(R.color.gray_f1));
				stickLayout.addView(view);
			}

		}
	}


	/**
	 * 方法描述：初始化单个模块
	 */
	private void initModule_2() {
		// 获取头 部view 并且添加头部
		View head = LayoutInflater.from(mContext).inflate(R.layout.forum_item_picture_module, null);
		postListView.addHeaderView(head);
		// The title strip sits in mParentView outside the list header and is made visible only for
		// this layout.
		mTopTitleModuleLayout.setVisibility(View.VISIBLE);
		RecyclerView titleRlv = (RecyclerView) mParentView.findViewById(R.id.rlv_title_name);
		final ImageView arrowIv = ((ImageView) mParentView.findViewById(R.id.iv_title_arrow));

		addHeaderView(head);

		// 适配器 水平滑动
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.mAppcation);
		mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

		titleRlv.setHasFixedSize(true);
		titleRlv.setItemAnimator(new DefaultItemAnimator());
		titleRlv.setLayoutManager(mLayoutManager);

		HomeResultBean bean = this.mAppcation.getHomeResult();
		categoryList = new ArrayList<>();
		// Unlike initModule_1, the full category list is kept, including id-0 entries.
		categoryList.addAll(bean.getmForumCategory());
		// Five title cells share the width left after 50dp; at 1080px and density 3 that is (1080
		// − 150) / 5 = 186px each.
		int width = (BaseApplication.screenWidth - DensityUtils.dip2px(mContext, 50.0F)) / 5;
		mTopTitleModuleAdapter = new ForumTopTitleAdapter(categoryList, width);
		titleRlv.setAdapter(mTopTitleModuleAdapter);
		mTopTitleModuleAdapter.setSelectListener(new ForumTitleSelectListener(this));

		/** 公共模块 广告图等 */
		initPublicModule(head);
		// The popup is built only once, deferred through a Handler post; later calls just pass it
		// the current category list.
		if (mTopTitleWindow == null) {
			new Handler().post(new ForumTopTitleWindowRunnable(this, arrowIv, titleRlv));
		} else {
			mTopTitleWindow.setCategories(categoryList);
		}
		arrowIv.setOnClickListener(new ForumTopTitleClickListener(this));

	}

	/** 设置帖子区域 */
	private void initPost() {
		// The adapter holds this same list object, so dispatchNetResponse changes it in place and
		// then calls notifyDataSetChanged.
		forumBBsList = new ArrayList<>();

		// Three image columns across the screen minus 30dp; at 1080px and density 3, (1080 − 90) /
		// 3 = 330px.
		int width = (BaseApplication.screenWidth - DensityUtils.dip2px(mContext, 30.0F)) / 3;
		postAdapter = new ForumPostListAdapter(mContext, forumBBsList, width, postPullList, false);
		postListView.setAdapter(postAdapter);

		postAdapter.setBottomButtonListener(new ForumGoToTopVisibilityListener(this));
		postAdapter.setItemClickListener(new ForumBbsItemClickListener(this));
		postAdapter.setVoteChoiceListener(new ForumBbsAvatarClickListener(this));

	}

	/** 方法描述：初始化公共模块 */
	private void initPublicModule(View head) {
		// 初始化广告图片区域
		RelativeLayout adPictureRL = (RelativeLayout) head.findViewById(R.id.rl_forum_ad);
		mViewPager = (ViewPager) head.findViewById(R.id.vp_forum_ad);
		mAdOvalLayout = (LinearLayout) head.findViewById(R.id.ad_oval_layout);

		LinearLayout fastPictureLL = (LinearLayout) head.findViewById(R.id.rl_fast_picture);
		ImageView fastIv2 = (ImageView) head.findViewById(R.id.iv_fast_module_2);
		ImageView fastIv1 = (ImageView) head.findViewById(R.id.iv_fast_module_1);
		ImageView fastIv3 = (ImageView) head.findViewById(R.id.iv_fast_module_3);

		View view1 = (View)head.findViewById(R.id.view_1);
		View view2 = (View)head.findViewById(R.id.view_2);
		View view3 = (View)head.findViewById(R.id.view_3);
		View view4 = (View)head.findViewById(R.id.view_4);


		adPictureLayout = (LinearLayout) head.findViewById(R.id.ll_ad_picture);

		HomeResultBean bean = mAppcation.getHomeResult();
		int allWidth = BaseApplication.screenWidth - DensityUtils.dip2px(mContext, 50.0F);
		// Quick-ad tiles take a third of the width minus 20dp at a 190:160 ratio; at 1080px and
		// density 3 the width is 340px and the height is 340 × 160 / 190 = 286px.
		int width = (BaseApplication.screenWidth - DensityUtils.dip2px(mContext, 20.0F)) / 3;
		int hight = (int) (width * 160f / 190);

		fastPictureLL.getLayoutParams().height = hight;
		fastIv2.getLayoutParams().width = width;
		fastIv1.getLayoutParams().width = width;
		fastIv3.getLayoutParams().width = width;

		/** 图片加载器 */
		ImageLoader mImageLoader = new ImageLoader();
		List<ForumBBsAdBean> list = bean.getmForumBBsAdBenList();
		if (list != null && list.size() > 0) {
			fastPictureLL.setVisibility(View.VISIBLE);
			// Only indexes 0 to 2 have tiles, so further ads are ignored; view1 and view2 become
			// visible for a second and a third ad.
			for (int j = 0; j < list.size(); j++) {
				switch (j) {
					case 0:
						mImageLoader.display(fastIv1, list.get(j).getImageUrl(), width, hight);
						fastIv1.setOnClickListener(new ForumBBsAdClickListener(this,j,list));
						break;
					case 1:
						view1.setVisibility(View.VISIBLE);
						mImageLoader.display(fastIv2, list.get(j).getImageUrl(), width, hight);
						fastIv2.setOnClickListener(new ForumBBsAdClickListener(this,j,list));

						break;
					case 2:
						view2.setVisibility(View.VISIBLE);
						mImageLoader.display(fastIv3, list.get(j).getImageUrl(), width, hight);
						fastIv3.setOnClickListener(new ForumBBsAdClickListener(this,j,list));
						break;
				}
			}
		}else{
			fastPictureLL.setVisibility(View.GONE);
		}

		oneBeanList = bean.getmForumBBSOneBenList();
		if (oneBeanList != null && oneBeanList.size() > 0) {
			// The carousel keeps a 680:200 ratio to the padded width, so 1020px wide gives 300px
			// high.
			int heightOneshop = (int) ((BaseApplication.screenWidth - DensityUtils.dip2px(mContext, 20.0F)) * 200f / 680f);
			adPictureRL.getLayoutParams().height = heightOneshop;

			mViewPager.getLayoutParams().height = heightOneshop;
			mForumAdAdapter = new ForumMainAdAdapter(getChildFragmentManager(), oneBeanList);
			mViewPager.setAdapter(mForumAdAdapter);
			AdAutoScroller mAdAutoScroller = new AdAutoScroller(mContext);
			mAdAutoScroller.attach(mViewPager, 1000);
			// Rotation and dots start only with at least two banners. setRedAdPointLayout must run
			// before the first dot is enabled because it creates the dots and resets
			// adLastPosition to 0.
			if(oneBeanList.size()>1){
				// 开启启动任务
				setRollTimerTask();
				setRedAdPointLayout();
				mAdOvalLayout.getChildAt(adLastPosition).setEnabled(true);
			}


			mViewPager.setOnTouchListener(new ForumRollTouchListener(this));
			mViewPager.setOnPageChangeListener(new ForumAdPageChangeListener(this));
		}else{
			// view4 is hidden when there are no banners.
			view4.setVisibility(View.GONE);
		}

	}

	final void getBBsList() {
		// Requests page mPage for mTypeId; the reply arrives in dispatchNetResponse.
		ForumRequestHelper.bbsforumlist(this, mTypeId, mPage, 0);
	}

	final void getBBsindex() {
		// The index request carries no page or category; its reply fills both the pinned posts and
		// the post list.
		ForumRequestHelper.bbsindex(this);
	}

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mParentView = inflater.inflate(R.layout.app_index_forum_main, container, false);
		mContext = mParentView.getContext();
		return mParentView;
	}

	@Override
	protected void initData() {
		mainActivity = (MainActivity) getActivity();
		indexForumNewFragment = (IndexForumNewFragment) getParentFragment();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must run before initModule_1 or initModule_2, since both add headers to postListView.
		postListView = postPullList.getRefreshableView();

		postPullList.setMode(Mode.PULL_FROM_END);
		// The second setMode call wins, so both pull-down refresh and pull-up loading are active.
		postPullList.setMode(Mode.BOTH);// 设置拉动模式，刷新，加载

		mTopTitleModuleLayout = (RelativeLayout) mParentView.findViewById(R.id.rl_toptitle_module);

		// sendType 2 selects the horizontal title-strip header; any other value uses the category
		// grid.
		if (ExchangeConfig.sendType == 2) {
			initModule_2();
		} else {
			initModule_1();
		}
		// initPost follows the header setup so the adapter is set last, and getBBsindex follows
		// initPost because replies use postAdapter and forumBBsList.
		initPost();
		getBBsindex();

		broadIntentFilter = new IntentFilter(ForumKeys.detailSayAction);
	}

	@Override
	protected void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
			case R.id.go_to_top:
				// Position 0 is the first header, so this scrolls to the very top.
				postListView.setSelection(0);
				break;
		}

	}

	// 显示下方的圆点
	private void setRedAdPointLayout() {
		if (oneBeanList != null && oneBeanList.size() > 0) {
			mAdOvalLayout.removeAllViews();
			// One 6dp dot per banner with a 20px right margin, each starting disabled.
			int width = DensityUtils.dip2px(mContext, 6.0F);
			for (int i = 0; i < oneBeanList.size(); i++) {
				ImageView imageview = new ImageView(getContext());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
				params.rightMargin = 20;
				imageview.setLayoutParams(params);
				imageview.setBackgroundResource(R.drawable.cs_red_ad_dot);
				imageview.setEnabled(false);
				mAdOvalLayout.addView(imageview);
			}
			adLastPosition = 0;
		}
	}

	/** 开启轮询广告 */
	final void setRollTimerTask() {
		// Cancelling first keeps at most one Timer alive; the task first runs after loopTime (5000
		// ms) and then every 5000 ms on the Timer's own thread.
		cancelRollTimeTask();
		isSlide = true;
		mRollTimer = new Timer();
		mRollTimer.schedule(new ForumAdTimerTask(this), loopTime, loopTime);
	}

	/** 取消轮询广告 */
	final void cancelRollTimeTask() {
		// isSlide is cleared only when a timer exists. A cancelled Timer cannot be rescheduled, so
		// the field is nulled and setRollTimerTask builds a new one.
		if (mRollTimer != null) {
			isSlide = false;
			mRollTimer.cancel();
			mRollTimer = null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//注册广播接收者
		broadIntentFilter = new IntentFilter(ForumKeys.detailSayAction);
		// Registered on the hosting activity, so the matching unregister in onDestroy must stay;
		// unregistering a receiver that was never registered throws IllegalArgumentException.
		mActivity.registerReceiver(forumReceiver,broadIntentFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (oneBeanList != null && oneBeanList.size() > 0) {
			cancelRollTimeTask();
		}
		mActivity.unregisterReceiver(forumReceiver);
	}

	@Override
	public void onPause() {
		super.onPause();
		// onPause stops the rotation and onResume restarts it, so no rotation timer runs while the
		// fragment is paused.
		cancelRollTimeTask();
	}

	@Override
	public void onResume() {
		super.onResume();
		setRollTimerTask();
	}

}
