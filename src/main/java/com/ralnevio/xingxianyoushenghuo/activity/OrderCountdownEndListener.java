/*
 * Reacts to the end of the order countdown on OrderListDetailsActivity and ignores the countdown
 * text. The flag it sets makes OrderBackClickListener refresh the order list instead of finishing.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.utils.OnCountdownFinishListener;

/**
 * 订单超时监听
 */
class OrderCountdownEndListener implements OnCountdownFinishListener {

    final OrderListDetailsActivity activity;

    OrderCountdownEndListener(OrderListDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountdownFinish(String countText) {
        // 倒计时结束,隐藏按钮
        activity.isCountTimeEnd = true;
        activity.mSubmitTv.setVisibility(View.GONE);
    }

}
