/*
 * Lists the posts of one user with pull-to-refresh paging. initData takes the user id from the
 * fragment arguments. initWidget wires the list, its row and author-tap listeners, and loads page
 * mPage. dispatchNetResponse clears the list on page 0 and appends each page. On a full page of
 * ten it advances mPage and enables pull-up.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumPostListAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsListBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.ForumRequestHelper;
import com.ralnevio.xingxianyoushenghuo.listener.BbsAvatarClickListener;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.view.listview.ListNoDataHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The posts a user sent (all kinds), shown on the user's page; the user's id comes in the
 * arguments under KEY_USER_ID.
 */
public class ForumUserSendPostFragment extends BaseFragment {

	/**
	 * This is the same string as ForumSelfActivity's key, and that activity puts the id under this
	 * constant.
	 */
	public static final String KEY_USER_ID = "use_id";

	@BindView(id = R.id.my_forum_list_lv)
	private PullToRefreshListView pullToRefreshList;
	@BindView(id = R.id.empty_layout)
	private EmptyLayout mEmptyLayout;

	/**
	 * The backing list of mPostAdapter, which is only cleared and refilled in place.
	 */
	List<ForumBBsListBean> mForumBBsList;
	private ForumPostListAdapter mPostAdapter;
	private String mUserId;
	/**
	 * The next page to request; only a full page advances it.
	 */
	int mPage = 0;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.forum_fragment_my_send_post, container, false);
	}

	@Override
	protected void initData() {
		super.initData();
		// The arguments must be set before the fragment is attached, as ForumSelfActivity does.
		// Without them getArguments() returns null and this line throws.
		mUserId = getArguments().getString(KEY_USER_ID);
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mForumBBsList = new ArrayList<ForumBBsListBean>();
		// Uses the same width rule as the activity list: (screenWidth - 30 dp) / 3.
		int width = (BaseApplication.screenWidth - DensityUtils.dip2px(mContext, 30.0F)) / 3;
		mPostAdapter = new ForumPostListAdapter(mContext, mForumBBsList, width, pullToRefreshList, false);
		pullToRefreshList.getRefreshableView().setAdapter(mPostAdapter);
		pullToRefreshList.setOnRefreshListener(new ForumUserPullListener(this));
		mPostAdapter.setItemClickListener(new ForumUserPostItemClickListener(this));
		final ForumUserAuthorClickListener authorListener = new ForumUserAuthorClickListener(this);
		mPostAdapter.setVoteChoiceListener(new BbsAvatarClickListener() {
			@Override
			public void onAvatarClick(int position) {
				authorListener.onUserClick(position);
			}
		});
		// The first reply of any tag closes this dialog.
		showProgressDialog();
		getForumListData();
	}

	final void getForumListData() {
		// Sends mPage as it stands, so a caller sets it first: 0 reloads, and an advanced value
		// fetches the next page.
		ForumRequestHelper.bbsforumlist(this, mPage, mUserId, 0, null);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void dispatchNetResponse(String status, int tag, String json, Object result) {
		// This runs before the tag check, so any reply, even a failed one, ends the dialog and the
		// pull header.
		cancelProgressDialog();
		pullToRefreshList.onRefreshComplete();
		if (tag != 16386 || !"500".equals(status)) {
			return;
		}
		List<ForumBBsListBean> list = (List<ForumBBsListBean>) result;
		// A page-0 reply replaces the list, and an empty page 0 shows the no-data layout.
		if (mPage == 0) {
			mForumBBsList.clear();
		}
		// An empty later page keeps the rows already shown and only turns pull-up off.
		if (list == null || list.isEmpty()) {
			if (mPage == 0) {
				ListNoDataHelper.setEmptyState(pullToRefreshList, mEmptyLayout, ListNoDataHelper.EmptyDataState.NODATA, null);
			}
			pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			ListNoDataHelper.setEmptyState(pullToRefreshList, mEmptyLayout, ListNoDataHelper.EmptyDataState.HIDE_LAYOUT, null);
			mForumBBsList.addAll(list);
			// A full page of ten means there may be more.
			if (list.size() >= 10) {
				mPage++;
				pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
			} else {
				pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}
		mPostAdapter.notifyDataSetChanged();
	}
}
