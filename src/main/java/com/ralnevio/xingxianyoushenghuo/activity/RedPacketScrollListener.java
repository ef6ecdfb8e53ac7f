package com.ralnevio.xingxianyoushenghuo.activity;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.y;

/**
 * Posts message 1021 with a 1 ms delay so the title colour is computed on the handler.
 */
class RedPacketScrollListener implements y {
    final RedPacketMainActivity activity;

    RedPacketScrollListener(RedPacketMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(ScrollView scrollView, int j, int k, int l,
                                int i1) {
        activity.mHandler.sendEmptyMessageDelayed(
                1021, 1L);
    }
}
