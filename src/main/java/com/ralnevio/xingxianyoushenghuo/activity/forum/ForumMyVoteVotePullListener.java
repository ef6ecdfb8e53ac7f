package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;

/**
 * Pull down reloads the votes the user took part in from the first page, pull up loads the next
 * page.
 */
class ForumMyVoteVotePullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final ForumMyVoteVoteFragment fragment;

	ForumMyVoteVotePullListener(ForumMyVoteVoteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastUpdatedText(fragment.mContext));
		// Reset before loading so the fetch starts from the first page.
		fragment.mPage = 0;
		fragment.getForumListData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Loads with mPage as it stands; this listener never advances it.
		fragment.getForumListData();
	}
}
