/*
 * On every scroll change, queues message 1021 with a 1 ms delay so the handler recomputes the
 * title bar color from the new scroll position.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

class RedPacketScrollListener implements View.OnScrollChangeListener {
    final RedPacketMainActivity activity;

    RedPacketScrollListener(RedPacketMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(View scrollView, int scrollX, int scrollY, int oldScrollX,
                                int oldScrollY) {
        activity.mHandler.sendEmptyMessageDelayed(
                1021, 1L);
    }
}
