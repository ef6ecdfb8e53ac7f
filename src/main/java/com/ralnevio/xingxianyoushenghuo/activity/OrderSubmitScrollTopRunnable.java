/*
 * Runnable that scrolls OrderSubmitActivity's parent scroll view back to its top when run.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

class OrderSubmitScrollTopRunnable implements Runnable {

    final OrderSubmitActivity activity;

    OrderSubmitScrollTopRunnable(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mParentScrollView.scrollTo(0, 0);
    }

}
