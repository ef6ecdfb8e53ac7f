/*
 * Applies sort and filter lists to the house list adapters once they have been prepared.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.os.Handler;
import android.os.Message;

class HouseListHandler extends Handler {
    final HouseListActivity activity;

    HouseListHandler(HouseListActivity houseListActivity) {
        this.activity = houseListActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Each message code tells which list is ready and which adapter shows it. The room and
        // source lists share sortAdapter, so whichever arrives last is what it displays.
        switch (msg.what) {
            case HouseListActivity.PARSE_RENT_CODE:
                this.activity.rentListAdapter.setItems(this.activity.rentList);
                return;
            case HouseListActivity.PARSE_ROOM_CODE:
                this.activity.sortAdapter.setItems(this.activity.roomList);
                return;
            case HouseListActivity.PARSE_FROM_CODE:
                this.activity.sortAdapter.setItems(this.activity.fromList);
                return;
            // Unknown codes are ignored.
            default:
                return;
        }
    }
}
