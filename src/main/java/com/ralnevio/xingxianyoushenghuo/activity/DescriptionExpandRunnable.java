/*
 * getLineCount returns 0 until the TextView has been laid out, so this has an effect only when run
 * after layout. A description longer than six lines is then clamped and the show-all control is
 * revealed.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

class DescriptionExpandRunnable implements Runnable {
    final UsedDetailActivity activity;
    DescriptionExpandRunnable(UsedDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        //当大于6行时候隐藏
        if (activity.description.getLineCount() > 6) {
            activity.description.setMaxLines(6);
            activity.used_detail_show_all.setVisibility(View.VISIBLE);
        }
    }
}
