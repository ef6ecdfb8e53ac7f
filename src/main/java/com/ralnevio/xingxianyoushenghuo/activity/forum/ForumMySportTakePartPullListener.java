package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ForumMySportTakePartPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ForumMySportTakePatyFragment fragment;

    ForumMySportTakePartPullListener(ForumMySportTakePatyFragment takePartFragment) {
        fragment = takePartFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastUpdatedText(fragment.mContext));
        fragment.mPage = 0;
        fragment.getForumListData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.getForumListData();
    }
}
