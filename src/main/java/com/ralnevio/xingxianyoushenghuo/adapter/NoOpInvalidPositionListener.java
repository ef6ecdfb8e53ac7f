/*
 * Touch handler for invalid grid positions that returns false for any index and keeps a reference
 * to the adapter it was built with.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import com.ralnevio.xingxianyoushenghuo.listener.OnInvalidPositionListener;

class NoOpInvalidPositionListener implements OnInvalidPositionListener {
    final ForumGridAdapter adapter;

    NoOpInvalidPositionListener(ForumGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onInvalidPosition(int docIndex) {
        return false;
    }
}
