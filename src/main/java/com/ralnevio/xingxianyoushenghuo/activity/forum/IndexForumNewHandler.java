/*
 * Handler for the forum index fragment. Messages with what 3 or 4, which IndexForumNewReceiver
 * sends for online and offline events, both refresh the fragment's number view. The message obj is
 * not read, and other codes do nothing.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.os.Handler;
import android.os.Message;

class IndexForumNewHandler extends Handler {

    final IndexForumNewFragment fragment;

    IndexForumNewHandler(IndexForumNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                fragment.initNumberView();
                break;
            case 4:
                fragment.initNumberView();
                break;
            default:
                break;
        }
    }
}
