/*
 * Lists the logged-in user's own forum posts in a pull-to-refresh list, one page at a time, and
 * removes a post once a delete request succeeds. initView wires up the list, the adapter and the
 * listeners, then loads the current page. dispatchNetResponse handles both the list result and the
 * delete result. mPage and mForumBBsList hold the paging state that each list response updates.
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
import com.ralnevio.xingxianyoushenghuo.adapter.CollectBbsAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsListBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.ForumRequestHelper;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.view.listview.ListNoDataHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ForumMySendPostFragment extends BaseFragment{

	@BindView(id = R.id.my_forum_list_lv)
	private PullToRefreshListView pullToRefreshList;
	@BindView(id = R.id.empty_layout)
	private EmptyLayout mEmptyLayout;

	List<ForumBBsListBean> mForumBBsList;
	private CollectBbsAdapter mPostAdapter;
	private ListView mListView;

	/**
	 * Next page to request; page 0 replaces the list and later pages append to it.
	 */
	int mPage=0;
	/**
	 * Index removed from mForumBBsList when a delete response succeeds, so it must still point at
	 * the post that was deleted.
	 */
	int mDeletePosition=0;

	LoginBean mLoginBean;
	Context mContext;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
								Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.forum_fragment_my_send_post, container,false);
		mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		mContext=view.getContext();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	private void initView(){
		mListView=pullToRefreshList.getRefreshableView();
		mListView.setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		mListView.setOverscrollFooter(null);
		mListView.setOverscrollHeader(null);
		mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// The height is set after setDivider because setDivider replaces it with the drawable's
		// own height; 1 dp becomes 3 px at density 3.
		mListView.setDividerHeight(DensityUtils.dip2px(mContext, 1.0F));
		pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mForumBBsList=new ArrayList<ForumBBsListBean>();
		// The adapter shares mForumBBsList, so changes to that list appear after
		// notifyDataSetChanged. It also gets a third of the screen width, e.g. 360 on a 1080-px
		// screen.
		mPostAdapter=new CollectBbsAdapter(mContext, mForumBBsList, BaseApplication.screenWidth / 3,mListView);
		mListView.setAdapter(mPostAdapter);
		pullToRefreshList.setOnRefreshListener(new ForumMySendPostPullListener(this));
		//进入列表项
		mPostAdapter.setItemClickListener(new ForumMySendPostItemClickListener(this));
		//进入用户主页
		mPostAdapter.setUserClickListener(new ForumMySendPostUserClickListener(this));
		mPostAdapter.setDeleteListener(new ForumMySendPostDeleteListener(this));
		showProgressDialog();
		getForumListData();
	}

	/**
	 * Requests mPage for the logged-in user's id. With no user no request is made, so the progress
	 * dialog shown in initView is dismissed here.
	 */
	final void getForumListData() {
		if(mLoginBean != null){
			ForumRequestHelper.bbsforumlist(this,mPage,mLoginBean.id,0,null);
		}else{
			cancelProgressDialog();
		}
	}
	@Override
	protected void dispatchNetResponse(String action, int what, String url,
									   Object returnObj) {
		// Every response, successful or not, first ends the spinner and the pull-to-refresh
		// animation.
		cancelProgressDialog();
		pullToRefreshList.onRefreshComplete();
		switch (what) {
			//帖子列表
			case 16386:
				if("500".equals(action)){
					if(returnObj!=null){
						if(mPage==0){
							mForumBBsList.clear();
						}
						List<ForumBBsListBean> bbsList=(List<ForumBBsListBean>)returnObj;
						if(mPage==0&&(bbsList==null||bbsList.size()==0)){
							ListNoDataHelper.handleEmptyData(pullToRefreshList, mEmptyLayout,ListNoDataHelper.EmptyDataState.NODATA,null);
						}else{
							ListNoDataHelper.handleEmptyData(pullToRefreshList, mEmptyLayout,ListNoDataHelper.EmptyDataState.HIDE_LAYOUT,null);
							// A page of 10 or more may have more after it, so mPage advances and
							// pulling from the end is enabled. Example: 10 items on page 0 set
							// mPage to 1, while 7 items leave mPage at 0 and allow only pull from
							// start.
							if(bbsList.size()<10){
								pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							}else{
								mPage++;
								pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
							}
							mForumBBsList.addAll(bbsList);
							mPostAdapter.notifyDataSetChanged();
						}
					}else{
						// An empty result on the first page shows the empty layout; on a later
						// page it only stops further paging.
						if(mPage==0){
							ListNoDataHelper.handleEmptyData(pullToRefreshList, mEmptyLayout,ListNoDataHelper.EmptyDataState.NODATA,null);
						}else{
							pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						}
					}

				}
				break;
			//删除帖子
			case 16391:
				// Only an action of "500" removes the entry and refreshes the adapter. Otherwise
				// the returned object's text, or a fixed message when that object is null, is
				// shown as a toast.
				if("500".equals(action)){
					mForumBBsList.remove(mDeletePosition);
					mPostAdapter.notifyDataSetChanged();
					ViewInject.toast(getString(R.string.toast_delete_success));
				}else{
					ViewInject.toast(returnObj != null ? returnObj.toString() : "删除失败");
				}
				break;
			default:
				break;
		}
	}

}
