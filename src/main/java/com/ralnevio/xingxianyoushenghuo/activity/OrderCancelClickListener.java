/*
 * Builds a CancelEntity holding the order id and shop id from OrderListDetailsActivity's order
 * bean, then opens CancelOrderResultActivity with it.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.data.CancelEntity;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

/**
 * 订单取消监听
 */
class OrderCancelClickListener implements OnViewClickListener {

    final OrderListDetailsActivity activity;

    OrderCancelClickListener(OrderListDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, Object... params) {
        CancelEntity entity = new CancelEntity();
        entity.setOrderId(activity.mOrderBean.orderid);
        entity.setShopId(activity.mOrderBean.company_id);
        // 传递的是取消订单状态的值
        switch (activity.mOrderState) {
        case 2:
            entity.setCancelType(4097);
            break;
        case 3:
            entity.setCancelType(4098);
            break;

        }
        CancelOrderResultActivity.launchActivity(activity.mContext, entity);
    }

}
