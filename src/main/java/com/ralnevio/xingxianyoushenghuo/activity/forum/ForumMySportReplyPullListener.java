package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ForumMySportReplyPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ForumMySportReplyFragment fragment;

    ForumMySportReplyPullListener(ForumMySportReplyFragment replyFragment) {
        fragment = replyFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastUpdatedText(fragment.mContext));
        fragment.page = 0;
        fragment.loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadData();
    }
}
