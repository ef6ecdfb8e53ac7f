/*
 * Shows the revealed (ended) purchase records of a user in a paged pull-to-refresh list.
 * initWidget reads the logged-in user, binds a RecordEndAdapter over mRecordList and sends the
 * first request. Each pull gesture calls getEndDataThread again, and dispatchNetResponse fills
 * mRecordList from each reply. mPage is the shared paging state: pull-down resets it, and only a
 * reply holding a full page advances it, so pull-up asks for the next page. Which user id is sent
 * depends on static fields of OneShoppingORecordActivity.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.RecordEndAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.OneShoppingRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShopMyAddRecordBean;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class OneShoppingORecordEndFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

	@BindView(id = R.id.record_all_listview)
	private PullToRefreshListView recordAllListView;
	@BindView(id = R.id.empty_layout)
	private EmptyLayout emptyLayout;

	private View mView;
	private RecordEndAdapter mRecordEndAdapter ;
	Context mContext;
	List<OneShopMyAddRecordBean> mRecordList;
	/**
	 * Zero-based index of the page the next request asks for; when it is 0 the reply replaces the
	 * list instead of appending to it.
	 */
	private int mPage = 0;
	LoginBean mLoginBean;
	
	
	/**
	 * 获取往期信息 (已揭晓),当前用户和抢宝用户相同走这个异常,不相同走另一个
	 */
	private void getEndDataThread(){
		if(OneShoppingORecordActivity.mWhereCode == 1 && !OneShoppingORecordActivity.mUseId.equals(mLoginBean.id)){
			// Another user's id is queried only when the screen was opened for someone other than
			// the logged-in user; BUY_LIST_END selects the revealed records.
			OneShoppingRequestHelper.getOneShoppingMyBuyList(this, OneShoppingORecordActivity.mUseId, OneShoppingRequestHelper.BUY_LIST_END, mPage);
		}else if(mLoginBean != null && !TextUtils.isEmpty(mLoginBean.id)){
			// Otherwise the logged-in user's own records are requested; when no user or id is
			// stored nothing is sent and the list stays as it is.
			OneShoppingRequestHelper.getOneShoppingMyBuyList(this, mLoginBean.id, OneShoppingRequestHelper.BUY_LIST_END, mPage);
		}
	}

	/**
	 * Sets the texts of the top (pull-down) and bottom (pull-up) loading indicators.
	 */
	private void setPullToRefresh() {
		// 上拉下拉设置
		ILoadingLayout top = recordAllListView.getLoadingLayoutProxy(true, false);
		top.setPullLabel("下拉刷新");
		top.setRefreshingLabel("正在刷新中...");
		top.setReleaseLabel("释放即可刷新");
		ILoadingLayout bottom = recordAllListView.getLoadingLayoutProxy(false, true);
		bottom.setPullLabel("上拉加载更多");
		bottom.setRefreshingLabel("拼命加载中...");
		bottom.setReleaseLabel("释放即可加载更多");
	}

	@Override
	protected void dispatchNetResponse(String callFunction, int requestCode, String responseMessage, Object responseObj) {

		switch(requestCode){
			case 5392:
				// The refresh indicator and the initial progress dialog are closed before the
				// result is checked, so they also go away when the request fails.
				recordAllListView.onRefreshComplete();
				cancelProgressDialog();
				// Only a callFunction of "500" is handled as a result; any other value shows the
				// empty message and leaves the list unchanged.
				if (callFunction.equals("500")) {
					@SuppressWarnings("unchecked")
					List<OneShopMyAddRecordBean> pageRecords = (List<OneShopMyAddRecordBean>) responseObj;
					emptyLayout.setVisibility(View.GONE);
					// On the first page the old rows are cleared, so a pull-down replaces the list
					// rather than duplicating it.
					if (mPage == 0) {
						mRecordList.clear();
						if(pageRecords == null || pageRecords.size() == 0){
							//数据为空显示错误界面
							emptyLayout.setVisibility(View.VISIBLE);
							emptyLayout.setErrorMessage(3,"抱歉,暂无数据!");
						}
					}
					if (pageRecords != null && pageRecords.size() > 0) {
						// A page of 10 or more rows counts as full, so mPage advances and pull-up
						// is enabled. For example, a first reply of 10 rows sets mPage to 1 and
						// the next pull-up asks for page 1. A later reply of 4 rows is appended
						// and turns pull-up off.
						if (pageRecords.size() >= 10) {
							mPage++;
							recordAllListView.setMode(PullToRefreshBase.Mode.BOTH);
						} else {
							recordAllListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						}
						mRecordList.addAll(pageRecords);
					} else {
						// An empty page ends paging and leaves only pull-down.
						recordAllListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
					mRecordEndAdapter.notifyDataSetChanged();
				}else{
					//数据为空显示错误界面
					emptyLayout.setVisibility(View.VISIBLE);
					emptyLayout.setErrorMessage(3,"抱歉,暂无数据!");
				}
				break;
		}


	}

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.oneshop_orderrecord_all, container, false);
		mContext = mView.getContext();
		return mView;
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		// Without network only the error layout is shown; no list, adapter or request is set up.
		if(!enableNetwork() ){
			emptyLayout.setErrorType(1);
			emptyLayout.setVisibility(View.VISIBLE);
			recordAllListView.setVisibility(View.GONE);
		}else{
			mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
			mRecordList = new ArrayList<OneShopMyAddRecordBean>();
			mRecordEndAdapter = new RecordEndAdapter(mContext, mRecordList);
			recordAllListView.setAdapter(mRecordEndAdapter);
			recordAllListView.setOnRefreshListener(this);
			recordAllListView.setOnItemClickListener(new RecordEndItemClickListener(this));

			// The first reply handled in dispatchNetResponse closes this dialog.
			showProgressDialog();
			//设置上拉和下拉加载
			setPullToRefresh();

			//获取往期信息 (已揭晓)
			getEndDataThread();
			mRecordEndAdapter.setCallback(new RecordEndAdapterCallback(this));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> recordAllListView) {
		recordAllListView.getLoadingLayoutProxy().setLastUpdatedLabel(
				DateUtils.getLastUpdateTime(mContext));
		// Pull-down restarts at page 0, so the reply clears and refills the list.
		mPage = 0;
		getEndDataThread();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> recordAllListView) {
		// mPage is not changed here; it already points at the next page because it was advanced
		// when the previous full page arrived.
		getEndDataThread();
	}
	
}
