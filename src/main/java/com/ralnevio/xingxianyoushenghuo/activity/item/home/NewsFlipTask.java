/*
 * Runs on the Timer's thread and only posts message 1 to the holder's handler, which does the view
 * work.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import java.util.TimerTask;

class NewsFlipTask extends TimerTask {
        final CityNewsHolder holder;

        NewsFlipTask(CityNewsHolder holder) {
            this.holder = holder;
        }

        @Override
        public void run() {
            holder.flipHandler.sendEmptyMessage(1);
        }
}
