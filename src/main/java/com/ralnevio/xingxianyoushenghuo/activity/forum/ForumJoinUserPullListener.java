/*
 * Pull-to-refresh handler for the joined-user list. Pulling down sets the update label, resets
 * page to 0 and reloads. Pulling up calls the same loader and leaves page as the activity holds
 * it.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ForumJoinUserPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final ForumJoinUserRecordActivity activity;

    ForumJoinUserPullListener(ForumJoinUserRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.formatUpdateTime(activity.mContext));
        // The page is reset before loading so the request starts from the first page.
        activity.page = 0;
        activity.loadJoinUserData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadJoinUserData();
    }
}
