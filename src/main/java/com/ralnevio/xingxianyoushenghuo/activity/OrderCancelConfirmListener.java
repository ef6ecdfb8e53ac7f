/*
 * Click handler that shows a confirmation dialog before cancelling. OrderCancelConfirmedCallback
 * is given this listener and reaches the activity through its field.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

class OrderCancelConfirmListener implements OnViewClickListener {

    final OrderListDetailsActivity activity;

    OrderCancelConfirmListener(OrderListDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, Object... params) {
        // The dialog is four fifths of the screen width, so a 1080 px screen gives 864 px.
        DialogUtils.showConfirmDialog(activity,
                BaseApplication.screenWidth * 4 / 5, true, true, "提示", "您是否取消该订单!", "确定", "取消",
                -1, -1, new OrderCancelConfirmedCallback(this),
                null);
    }

}
