/*
 * Shows a paged, pull-to-refresh list of recruit records, filtered by category and time sort. The
 * filter state (typeId, time, page and the selected rows) lives in package-visible fields, which
 * the click and refresh listener classes change before calling getRecruitListData. Each list
 * result is handled in dispatchNetResponse, which clears the list on page 0, appends on later
 * pages, and decides whether pull-up paging stays on. initData reads the labels, categories, sort
 * options and an optional starting category, and initWidget needs all of these to set up the views
 * and send the first request.
 */
package com.ralnevio.xingxianyoushenghuo.activity.recruit;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.LoginActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.HouseSortAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.RecruiRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.home.AppRecruitCategoryEntity;
import com.ralnevio.xingxianyoushenghuo.data.house.HouseSortEntity;
import com.ralnevio.xingxianyoushenghuo.data.recruit.RecruitBean;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.utils.HouseSortDataLoader;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.view.SortPopupWindow;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class RecruitListActivity extends BaseActivity {
	
	/**
	 * Intent extra holding a category id string that preselects the category filter.
	 */
	public static final String KEY_TYPEID = "KEY_TYPEID";

	@BindView(id = R.id.recruit_listview)
	private PullToRefreshListView mPullToRefreshList;
	private boolean isdestory;
	private com.ralnevio.xingxianyoushenghuo.adapter.recruit.RecruitInfoAdapter houseInfoAdapter;
    private ListView mListView;
    private com.ralnevio.xingxianyoushenghuo.adapter.recruit.CategoryListAdapter rentListAdapter;
    ArrayList<RecruitBean> houseInfoList;
    private HouseSortAdapter sortAdapter;
    List<HouseSortEntity> sortTimeList;
    List<AppRecruitCategoryEntity> sortCatoryList;
    /**
     * Filter values sent with every request; they start as "0" until a popup row or the intent
     * extra replaces them.
     */
    String typeId = "0";
    String time = "0";
    String defaultTimeLabel;
    String defaultcatoryLabel;
    /**
     * Page index to request next. It is reset to 0 for a fresh load and goes up only when a
     * response holds 10 or more rows.
     */
    int page = 0;
	@BindView(id = R.id.empty_layout)
	private EmptyLayout mEmptyLayout;
	@BindView(id = R.id.recruit_divider)
	private View house_divider;
	@BindView(id = R.id.recruit_sort_time_tv)
	TextView sortTimetTv;
	@BindView(id = R.id.recruit_sort_catory_tv)
	TextView sortCatoryTv;
	@BindView(id = R.id.recruit_sort_time_rl, click = true)
	private RelativeLayout sortTimeLy;
	@BindView(id = R.id.recruit_sort_catory_rl, click = true)
	private RelativeLayout sortCatoryLy;
	/**
	 * Holds whichever sort popup was opened last, so the item click listeners can dismiss it.
	 */
	SortPopupWindow myPopupWindow;
	/**
	 * Selected row of each popup, passed in when a popup is rebuilt so the current choice stays
	 * marked.
	 */
	int timeSelPos,catorySelPos;
	private String p_typeId;
	/**
	 * Sends a list request built from typeId, time and page; this screen reacts to the result only
	 * in dispatchNetResponse.
	 */
	final void getRecruitListData(){
		RecruiRequestHelper.getRecruitList(this, typeId, time,page);
	}


	
	
	/**
	 * Used after a failed request. It keeps the list visible if rows are still loaded; otherwise
	 * it hides the list and switches the empty layout to the other error type.
	 */
	private void initLayout() {
		 //初始化布局
		 if(houseInfoList != null && houseInfoList.size() > 0){
			 mEmptyLayout.setErrorType(4);
			 mPullToRefreshList.setVisibility(View.VISIBLE);
		 }else{
			 mEmptyLayout.setErrorType(3);
			 mPullToRefreshList.setVisibility(View.GONE);
		 }
	}

	@Override
	protected void dispatchNetResponse(String status, int requestCode,
			String res, Object obj) {
		// Responses that arrive after onDestroy are dropped, because the views they would touch
		// are being torn down.
		if(!isdestory){
			cancelProgressDialog();
			mPullToRefreshList.onRefreshComplete();
			switch (requestCode) {
			case 593921:
				mEmptyLayout.setVisibility(View.GONE);
				if("500".equals(status)){
					mPullToRefreshList.setVisibility(View.VISIBLE);
					if(obj != null){
						// A page-0 result replaces the list, so rows from a new filter or a
						// pull-down never mix with old rows. An empty first page also shows the
						// no-data message.
						if(page==0){
							houseInfoList.clear();
							if(((List<RecruitBean>)obj).size()==0){
								mEmptyLayout.setVisibility(View.VISIBLE);
								mEmptyLayout.setEmptyMessage(
										3,
										"抱歉,该分类下暂无数据!");
							}
						}
						// Ten or more rows means more may follow, so page goes up by one and
						// pull-up is enabled. For example, page 0 returns 10 rows, page becomes 1,
						// and the next pull-up asks for page 1; fewer rows turn pull-up off.
						if(((List<RecruitBean>)obj).size()>=10){
							page++;
							mPullToRefreshList.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
						}else{
							mPullToRefreshList.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
						}
						houseInfoList.addAll((List<RecruitBean>)obj);
						houseInfoAdapter.setItems(houseInfoList);
					}else{
						mEmptyLayout.setVisibility(View.VISIBLE);
						mEmptyLayout.setEmptyMessage(
								3,
								"抱歉,该分类下暂无数据!");
						houseInfoList.clear();
						houseInfoAdapter.setItems(houseInfoList);
						mPullToRefreshList.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
					}
				}else{
					// Any other status shows the message object as a toast when there is one, and
					// leaves the loaded rows in place.
					if(obj != null){
					ViewInject.toast(obj.toString());
					}
					 initLayout();
				}
				break;
			}
		}
	}



	@Override
	public void widgetClick(View v) {
		 switch (v.getId()) {
		 case R.id.recruit_sort_time_rl:
			 showRoomTypePopupwindow();
             break;
         case R.id.recruit_sort_catory_rl:
        	 showRentPopupWindow();
             break;
        default:
            break;
       }
	}
	
	
	
    /**
     * Sets both labels to their defaults and allows only pull-down, since nothing is loaded yet.
     * It then wires the adapter over houseInfoList, which the response handler fills later.
     */
    private void initListViews() {
    	sortCatoryTv.setText(defaultcatoryLabel);
    	sortTimetTv.setText(defaultTimeLabel);
		mPullToRefreshList
		.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);

    	mListView = mPullToRefreshList.getRefreshableView();
    	houseInfoList = new ArrayList<RecruitBean>();
    	houseInfoAdapter = new com.ralnevio.xingxianyoushenghuo.adapter.recruit.RecruitInfoAdapter(mListView, houseInfoList);
    	mListView.setAdapter(houseInfoAdapter);
		mPullToRefreshList
		.setOnRefreshListener(new RecruitRefreshListener(this));
		mListView.setOnItemClickListener(new RecruitItemClickListener(this));
		
	}
	
	/**
	 * Turns the intent's category id into a preselection by comparing it with each category id as
	 * a string. On a match it sets typeId, the label, and catorySelPos to that index; for example,
	 * a matching third entry gives catorySelPos 2. With no match or no extra, the defaults stay.
	 */
	private void inittypeView(){
		if(!StringUtils.isEmpty(p_typeId)){
			int j=0;
		for(AppRecruitCategoryEntity typeEntity:sortCatoryList){
			if(p_typeId.equals(typeEntity.getId()+"")){
				typeId = p_typeId;
				sortCatoryTv.setText(typeEntity.getTitle());
				catorySelPos = j;
				break;
			}
			j++;
		}
		}
	}
	

	@Override
	public void initData() {
		defaultcatoryLabel = getString(R.string.recruit_list_sort_catory_label);
		defaultTimeLabel = getString(R.string.recruit_list_sort_time_label);
		sortCatoryList = mAppcation.getHomeResult().getmRecruitCategoryList();
		sortTimeList = HouseSortDataLoader.loadSortList(mContext);
		p_typeId = getIntent().getStringExtra(KEY_TYPEID);
	}

	@Override
	public void initWidget() {
         // logic for titlebar
		initTitleBar();
		// init houseinfo listview
		initListViews();
		// Must run before the first request, so that request already uses a preselected category.
		inittypeView();
		showProgressDialog();
		getRecruitListData();
    }

    private void initTitleBar() {
        TopBarFactory.buildRecruitListBar(mActivity);
    }

	@Override
	public void setRootView() {
		setContentView(R.layout.recruit_activity_list);
	}
	
    /**
     * Builds a fresh adapter and popup on every opening from the time sort options, marks
     * timeSelPos, and shows the popup below the divider.
     */
    private void showRoomTypePopupwindow() {

    	sortAdapter = new HouseSortAdapter(mContext, sortTimeList, timeSelPos);
    	myPopupWindow = new SortPopupWindow(mContext,new TimeSortItemClickListener(this), sortAdapter, timeSelPos);
		myPopupWindow.showAsDropDown(house_divider);
    }
    
    
    /**
     * Same as the time popup but over the categories, marking catorySelPos; either way the shared
     * popup field is overwritten.
     */
    private void showRentPopupWindow() {
       rentListAdapter = new com.ralnevio.xingxianyoushenghuo.adapter.recruit.CategoryListAdapter(
              mContext, sortCatoryList, catorySelPos);
      myPopupWindow = new SortPopupWindow(mContext,
                 new CategoryItemClickListener(this), rentListAdapter, catorySelPos);
             myPopupWindow.showAsDropDown(house_divider);
    }
    

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// From here on dispatchNetResponse ignores any response that still arrives.
		isdestory = true;
		desroryResourse();
	}
	/**
	 * Walks only the rows currently attached to the list. For each one it tags the row image with
	 * imgview_cancel set to true and clears its bitmap.
	 */
	public void desroryResourse() {
		if(null != mListView){
			for(int i=0;i<mListView.getChildCount();i++){
				ImageView imageView= (ImageView) mListView.getChildAt(i).findViewById(R.id.recruit_item_img);
				if(null != imageView){
					imageView.setTag(R.id.imgview_cancel, true);
					imageView.setImageBitmap(null);
					}
				}
		}
	}
	
	public static void launcher(Context context) {
		context.startActivity(new Intent(context, RecruitListActivity.class));
	}
	
	private LoginBean mLoginBean;
	
	private boolean isLogined() {
		boolean success = true;
		mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		if (mLoginBean == null) {
			showActivity(this, LoginActivity.class);
			success = false;
		}
		return success;
	}

}
