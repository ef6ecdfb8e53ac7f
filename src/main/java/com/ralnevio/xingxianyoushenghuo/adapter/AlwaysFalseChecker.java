/*
 * Position check for the collected-posts adapter that always returns false, whatever the position;
 * the stored adapter reference is never read.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import com.ralnevio.xingxianyoushenghuo.listener.OnInvalidPositionListener;

class AlwaysFalseChecker implements OnInvalidPositionListener {
    final CollectBbsAdapter adapter;

    AlwaysFalseChecker(CollectBbsAdapter cls_adapter) {
        this.adapter = cls_adapter;
    }

    @Override
    public boolean onInvalidPosition(int position) {
        return false;
    }
}
