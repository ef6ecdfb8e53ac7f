/*
 * Timer tick for the ad carousel. It runs on the timer's thread, so it only sends message 1022 to
 * the handler, which moves the pager.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import java.util.TimerTask;

class RedPacketRollTimerTask extends TimerTask {
    final RedPacketMainActivity activity;

    RedPacketRollTimerTask(RedPacketMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mHandler.sendEmptyMessage(
                1022);
    }
}
