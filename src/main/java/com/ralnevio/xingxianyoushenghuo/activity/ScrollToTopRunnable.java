/*
 * Scrolls the order submit screen's parent ScrollView back to its top-left corner when run.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

class ScrollToTopRunnable implements Runnable {
    final CarOrderSubmitActivity activity;
    ScrollToTopRunnable(CarOrderSubmitActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.mParentScrollView.scrollTo(0, 0);
    }
}
