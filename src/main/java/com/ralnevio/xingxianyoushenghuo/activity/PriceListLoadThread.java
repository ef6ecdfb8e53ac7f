/*
 * Loads the price list off the main thread and stores it on the activity. It then posts
 * PARSE_PRICE_CODE so the handler fills the adapter on its own thread.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.utils.HouseSortDataLoader;

class PriceListLoadThread extends Thread {
    final UsedListActivity activity;
    PriceListLoadThread(UsedListActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        // The list is assigned before the message is sent, so the handler reads the new list.
        activity. priceList = HouseSortDataLoader.loadPriceList(activity);
        activity.mHandler.sendEmptyMessage(UsedListActivity.PARSE_PRICE_CODE);
    }
}
