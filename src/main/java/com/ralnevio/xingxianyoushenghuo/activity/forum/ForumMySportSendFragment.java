/*
 * Shows the signed-in user's own posts in a paged pull-to-refresh list, with delete, user, item
 * and join actions wired through listener objects. onActivityCreated calls initView, which reads
 * the login, styles the ListView, attaches the adapter and listeners, then requests the first
 * page. dispatchNetResponse appends or replaces pages in mForumBBsList. On a delete result it
 * removes the row at mDeletePosition.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.PostListAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsListBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.ForumRequestHelper;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.view.listview.ListNoDataHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/*******************************************************************************
 * @说明:我发表的
 ******************************************************************************/
public class ForumMySportSendFragment extends BaseFragment {

	@BindView(id = R.id.empty_layout)
	private EmptyLayout mEmptyLayout;
	
	/**
	 * Taken from the inflated root view in inflaterView, so it is null until that runs. initView
	 * uses it for the adapter and the divider size.
	 */
	Context mContext;
	
	LoginBean mLoginBean;
	
	//数据集合
	List<ForumBBsListBean> mForumBBsList;
	
	//分页
	int mPage = 0;
	
	//删除
	int mDeletePosition = 0;
	
	//列表
	@BindView(id = R.id.my_forum_list_lv)
	private PullToRefreshListView pullToRefreshList;
	private ListView mListView;
	private PostListAdapter mSportAdapter;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mRoot = inflater.inflate(R.layout.forum_fragment_my_send_post, container,
				false);
		mContext = mRoot.getContext();
		return mRoot;
	}
	
	/**
	 * @说明:初始化数据
	 */
	private void initView() {
		//获取登录对象
		mLoginBean = (LoginBean) mUserPreference
				.getObject("APP_USER_KEY");
		
		mListView = (ListView) pullToRefreshList.getRefreshableView();
		mListView.setDivider(new ColorDrawable(getResources().getColor(
				android.R.color.transparent)));
		mListView.setOverscrollFooter(null);
		mListView.setOverscrollHeader(null);
		mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mListView.setDividerHeight(DensityUtils.dip2px(mContext, 1f));
		// Starts with pull-down only. Pull-up is enabled once a batch of 10 or more arrives.
		pullToRefreshList.setMode(Mode.PULL_FROM_START);
		
		mForumBBsList = new ArrayList<ForumBBsListBean>();
		// Post images are sized to a third of the app's stored screen width.
		int tempWidth = BaseApplication.screenWidth / 3;
		mSportAdapter = new PostListAdapter(mContext, mForumBBsList, tempWidth,mListView);
		mListView.setAdapter(mSportAdapter);
		pullToRefreshList.setOnRefreshListener(new ForumMySportSendPullListener(this));
		
		initDelete();
		showProgressDialog();
		getForumListData();
	}

	/**
	 * @说明:设置列表事件
	 */
	private void initDelete() {
		//设置参与事件
		mSportAdapter.setLookListener(new ForumMySportSendJoinListener(this));
		//设置点击用户事件
		mSportAdapter.setUserListener(new ForumMySportSendUserClickListener(this));
		//设置子项点击事件
		mSportAdapter.setThemeListener(new ForumMySportSendItemClickListener(this));
		//设置删除事件
		mSportAdapter.setDeleteListener(new ForumMySportSendDeleteListener(this));
	}

	
	/**
	 * @说明:返回回调
	 */
	@Override
	protected void dispatchNetResponse(String flag, int requestType,String log, Object mData) {
		// The dialog and the refresh indicator are cleared for every response type before
		// branching.
		cancelProgressDialog();
		pullToRefreshList.onRefreshComplete();
		switch (requestType) {
		case 16386:
			if ("500".equals(flag)) {
				if (mData != null) {
					// Page 0 means a fresh load, so the old rows are dropped before the new batch
					// is added.
					if (mPage == 0) {
						mForumBBsList.clear();
					}
					List<ForumBBsListBean> datas = (List<ForumBBsListBean>) mData;
					if (mPage == 0 && (datas == null || datas.size() == 0)) {
						ListNoDataHelper.setEmptyState(pullToRefreshList, mEmptyLayout,
								ListNoDataHelper.EmptyDataState.NODATA, null);
					} else {
						ListNoDataHelper.setEmptyState(pullToRefreshList, mEmptyLayout,
								ListNoDataHelper.EmptyDataState.HIDE_LAYOUT,
								null);
						// Fewer than 10 rows marks the last page. Ten or more advances mPage and
						// allows pull-up: for example, 10 rows at mPage 0 set it to 1.
						if (datas.size() < 10) {
							pullToRefreshList.setMode(Mode.PULL_FROM_START);
						} else {
							mPage++;
							pullToRefreshList.setMode(Mode.BOTH);
						}
						mForumBBsList.addAll(datas);
						mSportAdapter.notifyDataSetChanged();
					}
				} else {
					// A null list on page 0 shows the no-data view. On a later page it just stops
					// further pull-up.
					if (mPage == 0) {
						ListNoDataHelper.setEmptyState(pullToRefreshList, mEmptyLayout,
								ListNoDataHelper.EmptyDataState.NODATA, null);
					} else {
						pullToRefreshList.setMode(Mode.PULL_FROM_START);
					}
				}
			}
			break;
		case 16391:
			if ("500".equals(flag)) {
				// Removal relies on mDeletePosition, and the list is not reloaded from the server.
				mForumBBsList.remove(mDeletePosition);
				mSportAdapter.notifyDataSetChanged();
				ViewInject.toast(getString(R.string.toast_delete_success));
			} else {
				ViewInject.toast(mData != null ? mData.toString() : "删除失败");
			}
			break;
		}
	}

	/**
	 * @说明:创建完成后初始化并获取数据
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}
	
	
	/**
	 * @说明:获取数据
	 */
	final void getForumListData() {
		// Without a stored login no request is made and the progress dialog is closed, leaving the
		// list empty.
		if (mLoginBean != null) {
			ForumRequestHelper.bbsforumlist(this, mPage, mLoginBean.id, 3, null);
		} else {
			cancelProgressDialog();
		}
	}
}
