/*
 * Lists the user's 一元购 purchase records with pull-down refresh and pull-up paging. initWidget
 * checks the network, builds the adapter and starts a load on a background thread. The reply
 * arrives in dispatchNetResponse, which merges the page into mRecordList and sets whether pull-up
 * is allowed. Pull-down resets mPage to 0 so the next reply replaces the list, while pull-up
 * reuses mPage, which has already advanced after the last full page. Row actions are hidden using
 * OneShoppingORecordActivity's static fields.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.OneShoppingRecordAllAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShopMyAddRecordBean;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一元购记录界面
 *
 */
public class OneShoppingORecordAllFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>{
	
	private OneShoppingRecordAllAdapter mQRcordAllAdapter;
	List<OneShopMyAddRecordBean> mRecordList;
	@BindView(id = R.id.record_all_listview)
	private PullToRefreshListView recordAllListView;
	@BindView(id = R.id.empty_layout)
	private EmptyLayout emptyLayout;
	private View mView;
	/**
	 * Page index for the load task; 0 means the next reply replaces the list.
	 */
	int mPage=0;
	LoginBean mLoginBean;
	Context mContext;
	
	/**
	 * Each load runs OneShoppingRecordAllLoadTask on its own new thread.
	 */
	private void getEndDataThread() {
		OneShoppingRecordAllLoadTask loadTask = new OneShoppingRecordAllLoadTask(this);
		Thread thread = new Thread(loadTask);
		thread.start();
	}
	
	private void setPullToRefresh() {
		// getLoadingLayoutProxy(true, false) targets the header shown on pull-down, and (false,
		// true) targets the footer shown on pull-up.
		ILoadingLayout lPullLabel = recordAllListView.getLoadingLayoutProxy(true, false);
		lPullLabel.setPullLabel("下拉刷新");
		lPullLabel.setRefreshingLabel("正在刷新中...");
		lPullLabel.setReleaseLabel("释放即可刷新");
		
		ILoadingLayout lPushLabel = recordAllListView.getLoadingLayoutProxy(false, true);
		lPushLabel.setPullLabel("上拉加载更多");
		lPushLabel.setRefreshingLabel("拼命加载中...");
		lPushLabel.setReleaseLabel("释放即可加载更多");
	}
	
	@Override
	protected View inflaterView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		mView=inflater.inflate(R.layout.oneshop_orderrecord_all,container,false);
		mContext=mView.getContext();
		return mView;
	}
	
	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		// Without a network nothing is loaded: the empty layout shows type 1 and the list is
		// hidden.
		if(!enableNetwork()){
			emptyLayout.setErrorType(1);
			emptyLayout.setVisibility(View.VISIBLE);
			recordAllListView.setVisibility(View.GONE);
		}else{
			mLoginBean = (LoginBean)mUserPreference.getObject("APP_USER_KEY");
			mRecordList=new ArrayList<OneShopMyAddRecordBean>();
			mQRcordAllAdapter = new OneShoppingRecordAllAdapter(mContext, mRecordList);
			// Row actions are hidden when the host activity was entered with where_come 1 and the
			// user is logged out or holds a different id.
			if(OneShoppingORecordActivity.mWhereCode==1&&(mLoginBean==null ||!OneShoppingORecordActivity.mUseId.equals(mLoginBean.id))){
				mQRcordAllAdapter.setLayoutVisible(false);
			}
			recordAllListView.setAdapter(mQRcordAllAdapter);
			recordAllListView.setOnRefreshListener(this);
			recordAllListView.setOnItemClickListener(new OneShoppingRecordAllItemClickListener(this));
			showProgressDialog();
			setPullToRefresh();
			getEndDataThread();
			mQRcordAllAdapter.setActionListener(new OneShoppingRecordAllActionListener(this));
			mQRcordAllAdapter.setLoadListener(new OneShoppingRecordAllLoadListener(this));
	    }
	}
	
	/*填充界面*/
	@Override
	protected void dispatchNetResponse(String URl, int _what,String resultCode,
			Object message) {
		switch (_what) {
		case 5392:
			// Code 5392 is the record page reply; the refresh indicator and progress dialog close
			// whatever its status.
			recordAllListView.onRefreshComplete();
			cancelProgressDialog();
			if(URl.equals("500")){
				List<OneShopMyAddRecordBean> pageRecords = (List<OneShopMyAddRecordBean>)message;
				emptyLayout.setVisibility(View.GONE);
				// On page 0 the list is cleared, and an empty reply shows the no-data message.
				if(mPage==0)
				{
			        	mRecordList.clear();
			        	if(pageRecords==null || pageRecords.size()==0){
			        		emptyLayout.setVisibility(View.VISIBLE);
			        		emptyLayout.showErrorMessage(3, "抱歉,暂无数据!");
			        	}
				}
				if(pageRecords!=null && pageRecords.size()>0){
					// Ten or more records make a full page, so mPage advances and pull-up opens.
					// Example: 10 records on page 0 give mPage 1, and a next reply of 3 keeps
					// mPage at 1 and closes pull-up.
					if(pageRecords.size()>=10){
						mPage++;
						recordAllListView.setMode(PullToRefreshBase.Mode.BOTH);
					}else{
						recordAllListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
					mRecordList.addAll(pageRecords);
				}else{
					recordAllListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				mQRcordAllAdapter.notifyDataSetChanged();
			}else{
				// Other statuses show the no-data message but leave the list view visible.
				emptyLayout.setVisibility(View.VISIBLE);
			    emptyLayout.showErrorMessage(3, "抱歉,暂无数据!");
			}
			break;
		// Code 5383 opens the shopping cart on success; otherwise nothing is shown.
		case 5383:
			if(URl.equals("500")){
				Intent mCartIntent = new Intent(mContext,OneShoppingShopCartActivity.class);
				mContext.startActivity(mCartIntent);
			}
		}
	}
	
	/**
	 * 下拉获取最新
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The header shows the refresh time, and mPage resets to 0 so the reply replaces the list.
		String label = DateUtils.formatRefreshTime(mContext);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		mPage=0;
		getEndDataThread();
	}
	
	/**
	 * 上拉加载更多
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Requests mPage as it stands, which is the next page after a full one.
		getEndDataThread();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
}
