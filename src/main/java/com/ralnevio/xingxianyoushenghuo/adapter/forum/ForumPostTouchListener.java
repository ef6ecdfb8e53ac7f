/*
 * Supplies the multi-image grid's invalid-position callback; it returns false for every action.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import com.ralnevio.xingxianyoushenghuo.listener.OnInvalidPositionListener;

class ForumPostTouchListener implements OnInvalidPositionListener {
    final ForumPostListAdapter adapter;
    ForumPostTouchListener(ForumPostListAdapter adapter) {
        this.adapter=adapter;
    }

    @Override
    public boolean onInvalidPosition(int action) {
        return false;
    }
}
