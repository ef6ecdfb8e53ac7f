/*
 * Applies home-page updates on the thread that created the handler. Messages 3 and 4 refresh the
 * number view, and message 5 adds the home views and hides the loading bar.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HomeHandler extends Handler
{

    final IndexHomeFragment fragment;

    HomeHandler(IndexHomeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            // Codes 3 and 4 come from HomeMessageReceiver for online and offline events; both only
            // refresh the number view, and msg.obj is not read.
            case 3:
                fragment.initNumberView();
                break;

            case 4:
                fragment.initNumberView();
                break;

            case 5:
                fragment.addHomeViews();
                // Stops the loading animation and removes the bar from layout once the home views
                // are in place.
                fragment.loadingBar.clearAnimation();
                fragment.loadingBar.setVisibility(View.GONE);
                break;
        }
    }

}
