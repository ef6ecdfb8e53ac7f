/*
 * Shows a pull-to-refresh list of villages that is filled one page at a time. initViews creates
 * villageList and the adapter over it, and initData posts a HouseVillageLoadTask. Replies arrive
 * in dispatchNetResponse with flag 524291, which replaces or extends villageList and refreshes the
 * adapter. The page counter decides whether a reply replaces the list or adds to it.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.os.Handler;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.HouseVillageAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.house.HouseVillageBean;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class HouseVillageActivity extends BaseActivity{

	@BindView(id = R.id.provice_list)
	private PullToRefreshListView mPullToRefreshList;
	
    private ListView mListView;
    
    private HouseVillageAdapter villageAdapter;

    List<HouseVillageBean> villageList;
        
    public static final String VILLAGE_OBJ = "villageEntity";
    
    public static final int VILLAGE_FLAG = 500;
    
	/**
	 * Index of the next page to load. It only goes up, after a full page arrives, so 0 means the
	 * next reply replaces the list.
	 */
	int page = 0;
	
	@Override
	public void setRootView() {
		setContentView(R.layout.csl_activity_house_village);
	}

	@Override
	public void initWidget() {
		initTitleBar();
		initViews();
		
	}

	@Override
	public void initData() {
		 getVillageList();
	}
	
	 /**
	  * Posting to a new Handler runs the task later on this thread's looper, not inside initData
	  * itself.
	  */
	 final void getVillageList() {
		new Handler().post(new HouseVillageLoadTask(this));
	 }
	
	private void initTitleBar() {
        TopBarFactory.buildCommunityBar(mActivity);	
	}
	
	private void initViews(){
		// The dialog stays up until the first reply with flag 524291 dismisses it.
		showProgressDialog();
		mListView = mPullToRefreshList.getRefreshableView();
		villageList = new ArrayList<HouseVillageBean>();
		villageAdapter = new HouseVillageAdapter(mContext,villageList);
		mListView.setAdapter(villageAdapter);
		mListView.setOnItemClickListener(new HouseVillageItemClickListener(this));
		// Only pull-down is allowed at first; pull-up is enabled once a full page has arrived.
		mPullToRefreshList.setMode(Mode.PULL_FROM_START);
		mPullToRefreshList.setOnRefreshListener(new HouseVillagePullListener(this));
	}
	
	
	
	@SuppressWarnings("unchecked")
	@Override
    protected void dispatchNetResponse(String requestCode, int flag, String errorMsg, Object returnData){
    	switch (flag) {
		case 524291:{
			// The spinner and refresh indicator are cleared for every reply with this flag,
			// including failures, so the UI never stays busy.
			cancelProgressDialog();
			mPullToRefreshList.onRefreshComplete();
			if("500".equals(requestCode) && returnData != null){
				List<HouseVillageBean> limitList = (List<HouseVillageBean>) returnData;
				if(page == 0){
					villageList.clear();
				}
				// 50 rows count as a full page. For example, 50 rows move page from 0 to 1 and
				// enable pull-up (BOTH), while 12 rows leave page unchanged and allow only
				// pull-down.
				if(limitList.size() >= 50){
					page++;
					mPullToRefreshList.setMode(Mode.BOTH);
				}else{
					mPullToRefreshList.setMode(Mode.PULL_FROM_START);
				}
				villageList.addAll(limitList);
				villageAdapter.notifyDataSetChanged();
			}
			break;
		}
		default:
			break;
		}
    }
	
}
