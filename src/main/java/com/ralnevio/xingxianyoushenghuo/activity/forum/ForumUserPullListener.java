/*
 * Pull-to-refresh handler for the user's post list fragment. Pulling down sets the refresh-time
 * label, resets mPage to 0 and reloads. Pulling up reloads without resetting mPage, so
 * getForumListData works from the fragment's current page.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ForumUserPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final ForumUserSendPostFragment fragment;

    ForumUserPullListener(ForumUserSendPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.formatUpdateTime(fragment.mContext));
        fragment.mPage = 0;
        fragment.getForumListData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.getForumListData();
    }
}
