/*
 * Handles the countdown message on the thread whose Looper the handler is bound to, and pushes the
 * hours, minutes and seconds stored in PanicBuyingView into its text views.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.os.Handler;
import android.os.Message;

class PanicBuyingCountdownHandler extends Handler{

    final PanicBuyingView panicView;
    PanicBuyingCountdownHandler(PanicBuyingView panicView){
        this.panicView=panicView;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            // Message 0 is the only one PanicBuyingCountdownTask sends; any other code is ignored.
            case 0:
                panicView.updateTimeText(panicView.hours, panicView.minutes, panicView.seconds);
                break;
            default:
                break;
        }
    }
};
