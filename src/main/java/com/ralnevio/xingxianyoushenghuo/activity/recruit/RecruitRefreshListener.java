/*
 * Connects the list's pull gestures to paging. Pulling down stamps the last-updated label and
 * reloads from page 0; pulling up requests whatever page the previous response left in page.
 */
package com.ralnevio.xingxianyoushenghuo.activity.recruit;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RecruitRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{

    final RecruitListActivity activity;

    RecruitRefreshListener(RecruitListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.formatNow(activity.mContext));
        activity.page = 0;
        activity.getRecruitListData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // page was already advanced in dispatchNetResponse after a full result, so this fetches
        // the next page without changing it here.
        activity.getRecruitListData();
    }
}
