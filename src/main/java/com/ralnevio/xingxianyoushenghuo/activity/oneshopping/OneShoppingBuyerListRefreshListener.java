/*
 * Handles the two pull gestures on the buyer list of the product detail screen. Pulling down
 * updates the last-updated label and reloads the whole detail through the activity. Pulling up
 * loads more buyers, using the id of the last buyer already in the adapter's list as the cursor,
 * so the adapter's data doubles as the paging position.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingBuyerBean;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 购买者列表的刷新监听事件
 */
class OneShoppingBuyerListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final OneShoppingDetailActivity activity;

    OneShoppingBuyerListRefreshListener(OneShoppingDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                DateUtils.getLastUpdatedLabel(activity.mContext));
        // 重新获取所有数据
        activity.getDetailDatas();

    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // With no records there is no last id to page from, so no request is made and the pull
        // indicator is closed right here instead.
        if (!activity.buerListAdapter.getDataList().isEmpty()) {
            // 取最后一条购买记录
            OneShoppingBuyerBean bean = (OneShoppingBuyerBean) activity.buerListAdapter
                    .getDataList().get(activity.buerListAdapter.getDataList().size() - 1);
            // 获取数据
            activity.getOneShoppingBuyList(bean.getId());
        } else {
            // 隐藏下拉
            activity.buyerListView.onRefreshComplete();
        }
    }
}
