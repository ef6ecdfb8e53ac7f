/*
 * Handles messages on the province screen's handler. Only UPDATE_ADAPTER has an effect: it makes
 * the province adapter redraw from its current data. Every other message is ignored.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.os.Handler;
import android.os.Message;

class ProvinceHandler extends Handler {
    final ProvinceActivity activity;

    ProvinceHandler(ProvinceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case ProvinceActivity.UPDATE_ADAPTER:
                activity.proviceAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
