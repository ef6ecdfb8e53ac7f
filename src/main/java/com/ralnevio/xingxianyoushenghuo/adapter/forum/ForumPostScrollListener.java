/*
 * Drives the adapter's two scroll-to-top button callbacks from the list's scroll events. On every
 * scroll callback it reads positions from the pull-to-refresh list's inner ListView and reports
 * VISIBLE or GONE to each listener that is set. It does not check for a change, so a listener may
 * receive the same value many times.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

class ForumPostScrollListener implements AbsListView.OnScrollListener {
    final ForumPostListAdapter adapter;

    ForumPostScrollListener(ForumPostListAdapter adapter) {
        this.adapter=adapter;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (null != adapter.topButtonListener) {
            ListView listView = (ListView) adapter.listView.getRefreshableView();
            // Example: a first visible position of 2 or more shows the top button, while 0 or 1
            // hides it.
            if (listView.getFirstVisiblePosition() >= 2) {
                adapter.topButtonListener.onVisibilityChanged(View.VISIBLE);
            } else {
                adapter.topButtonListener.onVisibilityChanged(View.GONE);
            }
        }

        if (null != adapter.bottomButtonListener) {
            ListView lv = (ListView) adapter.listView.getRefreshableView();
            int lastVisiblePosition = lv.getLastVisiblePosition();
            // The bottom button shows once the last visible position passes 15, starting at 16.
            if (lastVisiblePosition > 15) {
                adapter.bottomButtonListener.onVisibilityChanged(View.VISIBLE);
            } else {
                adapter.bottomButtonListener.onVisibilityChanged(View.GONE);
            }
        }
    }
}
