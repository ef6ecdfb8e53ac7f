/*
 * Handles a tap by sending a local broadcast with the forum jump action, then finishing the host
 * activity.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

class CollectBbsJumpClickListener implements View.OnClickListener {
    final CollectBbsFragment fragment;

    CollectBbsJumpClickListener(CollectBbsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(
                "csl.shortcuts.forum.jump.broadcast");
        // Only receivers registered through LocalBroadcastManager in this process get this
        // broadcast, unlike the goods and shop jumps.
        LocalBroadcastManager.getInstance(fragment.mContext)
                .sendBroadcast(intent);
        fragment.mActivity.finish();
    }
}
