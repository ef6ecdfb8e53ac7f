/*
 * Runs when the detail countdown ends: the ending-time text switches to a "revealing" label and
 * the activity's winner check starts, in that order.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import com.ralnevio.xingxianyoushenghuo.utils.OnCountdownFinishListener;

/**
 * 时间监听完成后调用开奖线程的事件
 *
 */
class OneShoppingProdWinningListener implements OnCountdownFinishListener{

    final OneShoppingDetailActivity activity;

    OneShoppingProdWinningListener(OneShoppingDetailActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onCountdownFinish(String endTime) {
        activity.ending_time.setText("正在揭晓...");
        // 开奖线程
        activity.checkProdWinning();
    }
}
