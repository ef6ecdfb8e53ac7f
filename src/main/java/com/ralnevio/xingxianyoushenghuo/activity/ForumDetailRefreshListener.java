/*
 * Handles pulls on the forum detail's scroll view. Pulling down reloads comments from the start,
 * and pulling up loads the next page after the last loaded floor. Both use the activity's current
 * owner filter and sort order.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.widget.ScrollView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ForumDetailRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    final ForumDetailActivity activity;

    ForumDetailRefreshListener(ForumDetailActivity forumDetailActivity) {
        this.activity = forumDetailActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastUpdatedLabel(this.activity.mContext));
        // Marks the next result as a refresh, so the loaded page replaces the comments instead of
        // being appended.
        this.activity.isrefresh = true;
        this.activity.getCommentListData(0, this.activity.owerType, this.activity.orderType);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // continue after the floor of the last loaded comment
        int floor = 0;
        if (!this.activity.mCommentList.isEmpty()) {
            // For example, if the last loaded comment is on floor 20, the request asks for
            // comments after 20. With an empty list it falls back to 0, the same as a refresh.
            floor = this.activity.mCommentList.get(this.activity.mCommentList.size() - 1).getFloor();
        }
        this.activity.getCommentListData(floor, this.activity.owerType, this.activity.orderType);
    }
}
