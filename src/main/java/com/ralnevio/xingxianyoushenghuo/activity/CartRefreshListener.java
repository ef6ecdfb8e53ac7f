/*
 * Pull-to-refresh handler for the cart's expandable list: pulling down stamps the last-updated
 * label and reloads the cart for the logged-in user, while pulling up only ends the refresh.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.widget.ExpandableListView;

import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CartRefreshListener implements PullToRefreshBase.OnRefreshListener2<ExpandableListView> {
    final CartActivity activity;

    CartRefreshListener(CartActivity cartActivity) {
        this.activity=cartActivity;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ExpandableListView> refreshView) {
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                DateUtils.getRefreshTime(this.activity.mContext));
        // With a user present, the return skips onRefreshComplete, so ending the spinner is left
        // to the cart request's handling; with no user it is ended at once.
        if (this.activity.mLoginBean != null) {
            this.activity.getCartList(this.activity.mLoginBean.id);
            return;
        }
        refreshView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ExpandableListView> refreshView) {
        refreshView.onRefreshComplete();
    }
}
