/*
 * Runnable that moves the detail page's parentScrollView to the absolute position (0, 0), its top,
 * whatever the current offset.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

class YellowPageScrollToTopRunnable implements Runnable {
    final YellowPageDetailActivity activity;

    YellowPageScrollToTopRunnable(YellowPageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.parentScrollView.scrollTo(0, 0);
    }
}
