/*
 * Title-bar back handler for OrderSubmitActivity that does not finish the activity itself and only
 * calls showDelDialog.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnBackClickListener;

class OrderSubmitDeleteListener implements OnBackClickListener {

    final OrderSubmitActivity activity;

    OrderSubmitDeleteListener(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, Object... params) {
        activity.showDelDialog();
    }

}
