/*
 * Runs the search activity's database query, so it can be posted to a thread or handler.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

class SupermarketSearchQueryTask implements Runnable {

    final SupermarketSearchActivity activity;

    SupermarketSearchQueryTask(SupermarketSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.queryDBList();

    }
}
