/*
 * Timer task that, on each run, sends message 1022 to the main activity's handler, so the pager
 * switch happens on the handler's thread rather than the timer thread.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import java.util.TimerTask;

/**
 * 广告轮播自动
 *
 */
class OneShoppingMainRollTask extends TimerTask{

    final OneShoppingMainActivity activity;

    OneShoppingMainRollTask(OneShoppingMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {

		activity.mHandler
                .sendEmptyMessage(1022);
	}
}
