/*
 * Drawer listener for the forum index that ignores slide events. On a state change while the menu
 * is visible, it sends a local broadcast with action csl.apply.forumbbs.action and keyCode 1
 * through the given LocalBroadcastManager.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import net.simonvt.menudrawer.MenuDrawer;

class IndexForumMenuDrawerListener implements MenuDrawer.OnDrawerStateChangeListener {

    final IndexForumNewFragment fragment;
    final LocalBroadcastManager manager;

    IndexForumMenuDrawerListener(IndexForumNewFragment fragment, LocalBroadcastManager manager) {
        this.fragment = fragment;
        this.manager = manager;
    }

    @Override
    public void onDrawerSlide(float openRatio, int offsetPixels) {

    }

    @Override
    public void onDrawerStateChange(int oldState, int newState) {
        // The check reads isMenuVisible rather than newState, so any change that leaves the menu
        // visible sends the broadcast.
        if (fragment.menuDrawer.isMenuVisible()) {
            Intent intent = new Intent("csl.apply.forumbbs.action");
            intent.putExtra("keyCode", 1);
            manager.sendBroadcast(intent);
        }
    }
}
