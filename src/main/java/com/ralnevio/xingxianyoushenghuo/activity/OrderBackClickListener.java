/*
 * Title-bar back handler for OrderListDetailsActivity.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnBackClickListener;

class OrderBackClickListener implements OnBackClickListener {

    final OrderListDetailsActivity activity;

    OrderBackClickListener(OrderListDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, Object... params) {
        // After the order countdown has ended, which OrderCountdownEndListener records in
        // isCountTimeEnd, back calls refreshOrderList instead of finishing the activity.
        if (activity.isCountTimeEnd) {
            activity.refreshOrderList();
        } else {
            activity.finish();
        }
    }

}
