/*
 * Yellow-page listing screen: it loads shops for a category, in pages of 10 with the device
 * location, into a pull-to-refresh list, and offers a category grid in a popup under the title
 * bar. refreshData resets page to 0 and getYelloPageListData loads the next page; both go through
 * getYellowListThread, and answers arrive in dispatchNetResponse under mid 4. isDestroy makes
 * responses that arrive after onDestroy be ignored.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.YellowPageAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.YellowPageCategoryAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.config.LocationConfig;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.YellowPageBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.YellowPageRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.home.AppYellowPageCategoryEntity;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.CircleImageView;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.TitleBar2;
import com.ralnevio.xingxianyoushenghuo.view.listview.ListNoDataHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 黄页主界面
 */
public class YellowPageMainActivity extends BaseActivity implements View.OnClickListener {
	
	@BindView(id = R.id.collect_list)
	private PullToRefreshListView mRefreshLayout;
	@BindView(id = R.id.empty_layout)
	private EmptyLayout mEmptyLayout;
	/**
	 * Location sent with every page; refreshed from LocationConfig only when page 0 is requested,
	 * so later pages use the same point as the first.
	 */
	private double lbsLatitude;
	private double lbsLongitude;

	private RelativeLayout mTitleLay;
	private TitleBar2 mTitleBar;
	
	/**
	 * Built once in initAnim and reused each time the popup opens.
	 */
	private TranslateAnimation mTranslateReback;//分类弹出时的动画
	private ListView mListView;
	
	/*----------------------我是数据对象--------------------------*/
	String mType;
	
	/**
	 * Shared with the adapter, so notifyDataSetChanged shows changes made here.
	 */
	List<YellowPageBean> mDataList;//list集合
	private YellowPageAdapter adapter;
	/**
	 * Index of the next page to request; advances only after a full page of 10.
	 */
	private int page = 0;
	/**
	 * Set in onDestroy so late responses leave the views alone.
	 */
	private boolean isDestroy;
	/**
	 * Copy of the home result's categories, shown in the popup grid.
	 */
	List<AppYellowPageCategoryEntity> categoryTypeList;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void dispatchNetResponse(String status, int mid, String msg, Object obj) {
		cancelProgressDialog();
		// Responses after onDestroy are dropped before any view is touched.
		if(isDestroy){
			return ;
		}
		switch (mid) {
		case 4://获取黄页列表数据
			mRefreshLayout.onRefreshComplete();
			if(status.equals("500")){
				List<YellowPageBean> dataList = (List<YellowPageBean>) obj;
				// Page 0 replaces the list, so a pull-down does not duplicate rows.
				if(page==0){
					mDataList.clear();
				}
				if(null!=dataList&&dataList.size()>0){
					// E.g. 10 rows on page 0 make the next request page 1 and enable pull-up; 6
					// rows leave page unchanged and allow pull-down only.
					if(dataList.size()>=10){
						page++;
						mRefreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
					}else{
						mRefreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
					mRefreshLayout.setVisibility(View.VISIBLE);
					mDataList.addAll(dataList);
				}else{
					// An empty first page shows the empty layout; an empty later page just stops
					// pull-up.
					if(page==0){
						setDataNullLay();
					}
					mRefreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				adapter.notifyDataSetChanged();
			}else{
				// Any status other than 500 toasts and leaves the list unchanged.
				ViewInject.toast(getString(R.string.exception_toast_interface_error));
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void initData() {
		super.initData();
		// Category sent with each list request; a non-empty intent.parentId overrides it.
		mType = getIntent().getStringExtra("mType");
		String parentId = getIntent().getStringExtra("intent.parentId");
		if(!StringUtils.isEmpty(parentId)){
			mType = parentId;
		}
		categoryTypeList = new ArrayList<AppYellowPageCategoryEntity>();
		// getHomeResult must be non-null; a null category list leaves categoryTypeList empty.
		HomeResultBean hrb = mAppcation.getHomeResult();
		if(hrb.getmYellowCategoryTypeList()!=null){
			categoryTypeList.addAll(hrb.getmYellowCategoryTypeList());
		}
		mDataList = new ArrayList<YellowPageBean>();
		lbsLatitude = LocationConfig.latitude;
		lbsLongitude = LocationConfig.longitude;
	}

	@Override
	public void initWidget() {
		super.initWidget();
		initTitleBar();
		initView();
		initAnim();
	}
	/**
	 * 初始化标题
	 */
	private void initTitleBar() {
		// This layout is the anchor the category popup drops below.
		mTitleLay = (RelativeLayout) findViewById(R.id.public_title_bar_layout);
		mTitleBar = TopBarFactory.buildYellowPageBar(mActivity);
		mTitleBar.setRightCallback(new YellowPageCategoryClickListener(this));
	}

	private void initView() {
		// Starts with pull-down only; the first full page enables pull-up.
		mRefreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mListView = mRefreshLayout.getRefreshableView();
		mRefreshLayout.setOnRefreshListener(new YellowPageMainRefreshListener(this));
		mListView.setOnItemClickListener(new YellowPageListItemClickListener(this));
		adapter = new YellowPageAdapter(mContext, mListView, mDataList);
		mListView.setAdapter(adapter);
		
		showProgressDialog(getString(R.string.progress_yellowpage_list_loading));
		refreshData();
	}

	/**
	 * 加载更多数据
	 */
	final void getYelloPageListData() {
		getYellowListThread();
	}
	
	/**
	 * 下拉刷新数据，初始化数据
	 */
	final void refreshData() {
		page = 0;
		getYellowListThread();
	}
	
	/**
	 * 获取黄页列表信息
	 */
	private void getYellowListThread(){
		// Only page 0 takes a fresh location, keeping later pages on the first point.
		if(page ==0){
			lbsLatitude = LocationConfig.latitude;
			lbsLongitude = LocationConfig.longitude;
		}
		YellowPageRequestHelper.getYellowList(this, mType, page, lbsLatitude, lbsLongitude);
	}
	/**
	 * 初始化动画
	 */
	private void initAnim(){
		// Moves the view on Y from one own height above to its place, i.e. the grid slides down.
		mTranslateReback = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		mTranslateReback.setDuration(500);
		// fillAfter keeps the grid at its final position after the animation.
		mTranslateReback.setFillAfter(true);
	}

	final void categroryGridView() {
		View view = LayoutInflater.from(this).inflate(R.layout.csl_yellowpage_categroy_pop, null);
		// The popup covers the whole screen, and its outer layout acts as the dimmed area.
		final PopupWindow pw = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		pw.setFocusable(true);
		pw.setOutsideTouchable(true);
		pw.update();
		// A background drawable is set so PopupWindow can close on outside touches.
		pw.setBackgroundDrawable(new ColorDrawable(0));
		pw.setAnimationStyle(R.style.multPopShowTheme);

		LinearLayout outLinearlayout = (LinearLayout) view.findViewById(R.id.yellowpage_categrory_ll);
		// Tapping the outer layout dismisses the popup.
		outLinearlayout.setOnClickListener(new PopupDismissListener(this, pw));

		GridView gridView = (GridView) view.findViewById(R.id.yellowpage_categrory_pop_gv);
		gridView.setAdapter(new YellowPageCategoryAdapter(gridView, categoryTypeList));
		pw.showAsDropDown(mTitleLay);
		// The animation starts after the popup is shown, so the grid is attached when it runs.
		gridView.startAnimation(mTranslateReback);
		gridView.setOnItemClickListener(new CategoryPopupItemClickListener(this, pw));
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_mine_collect_list);
	}

	@Override
	protected void onDestroy() {
		// Set before the teardown so responses still in flight are ignored.
		isDestroy = true;
		//回收ImageView
		if(mListView!=null){
			for (int i = 0; i < mListView.getChildCount(); i++) {
				CircleImageView itemHeadImg=(CircleImageView) mListView.getChildAt(i).findViewById(R.id.item_head_img);
				if(null!=itemHeadImg){
					itemHeadImg.setTag(R.id.imgview_cancel, true);
					itemHeadImg.setImageBitmap(null);
				}
			}
		}
		
		super.onDestroy();
	}

	/**
	 * 空数据显示页面
	 */
	private void setDataNullLay(){
		// Swaps the list for the empty layout in the no-data state.
		ListNoDataHelper.showEmptyState(mRefreshLayout, mEmptyLayout, ListNoDataHelper.EmptyDataState.NODATA, null);
	}
}
