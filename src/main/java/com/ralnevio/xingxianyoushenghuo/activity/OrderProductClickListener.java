/*
 * Opens ProdDetailsActivity for the tapped product of the order shown in OrderListDetailsActivity.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;

/**
 * 订单商品条目点击监听
 */
class OrderProductClickListener implements AdapterView.OnItemClickListener {

    final OrderListDetailsActivity activity;

    OrderProductClickListener(OrderListDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Bundle bundle = new Bundle();
        // The list position indexes mOrderBean.sub directly, so the list must show those items in
        // the same order with no header rows. goods_id becomes a string by concatenation with "".
        bundle.putString("prod_id_key",
                activity.mOrderBean.sub.get(position).goods_id + "");
        ActivityLauncher.launch(activity.mContext, ProdDetailsActivity.class,
                bundle);
    }

}
