/*
 * Handles the online and offline notices that MyForumItemMsgReceiver sends: codes 3 and 4 both
 * refresh the message count through setMsgNumber, and other codes are ignored.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 响应事件
 */
class MyForumItemHandler extends Handler {

    final MyForumItemActivity activity;

    MyForumItemHandler(MyForumItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3: // 上线
                activity.setMsgNumber();
                break;
            case 4: // 下线
                activity.setMsgNumber();
                break;
        }

    }

}
