/*
 * Receives the flip tick on the handler's thread and starts the headline's slide-out animation;
 * messages other than what 1 are ignored.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.os.Handler;
import android.os.Message;

class NewsFlipHandler extends Handler {
    final CityNewsHolder holder;

    NewsFlipHandler(CityNewsHolder holder) {
        this.holder = holder;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                return;
            case 1:
                holder.newsTitleView.startAnimation(holder.slideOutAnim);
                return;
        }
    }
}
