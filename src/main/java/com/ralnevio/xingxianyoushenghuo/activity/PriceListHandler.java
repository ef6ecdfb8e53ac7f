/*
 * Built with no Looper, so it runs on the thread that created it. On PARSE_PRICE_CODE it hands the
 * loaded price list to the price adapter, and other codes are ignored.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.os.Handler;
import android.os.Message;

class PriceListHandler extends Handler{
    final UsedListActivity activity;
    PriceListHandler(UsedListActivity activity){
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case UsedListActivity.PARSE_PRICE_CODE:
                activity.priceListAdapter.setItems(activity.priceList);
                break;
        }
    }
}
