/*
 * Scrolls the pull-to-refresh view back to offset 0,0. As a Runnable, it can be posted to run
 * later.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

class RedPacketScrollToTopRunnable implements Runnable {
    final RedPacketMainActivity activity;

    RedPacketScrollToTopRunnable(RedPacketMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mPulltorefresh.scrollTo(0, 0);
    }
}
