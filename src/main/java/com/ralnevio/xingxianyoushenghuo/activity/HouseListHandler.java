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
        // Each message code rebinds one list to its adapter; unknown codes are ignored.
        switch (msg.what) {
            case 101:
                this.activity.rentListAdapter.setItems(this.activity.rentList);
                return;
            case 102:
                this.activity.sortAdapter.setItems(this.activity.roomList);
                return;
            case 103:
                this.activity.sortAdapter.setItems(this.activity.fromList);
                return;
            default:
                return;
        }
    }
}
