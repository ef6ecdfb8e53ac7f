/*
 * Schedules a scroll-position check each time a touch on the forum detail view ends.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.MotionEvent;
import android.view.View;

class ForumDetailTouchListener implements View.OnTouchListener {
    final ForumDetailActivity activity;

    ForumDetailTouchListener(ForumDetailActivity forumDetailActivity) {
        this.activity = forumDetailActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // on finger up, check the scroll position after a short delay
        if (event.getAction() == 1) {
            // The 500 ms delay lets any fling settle, so getScrollY() reads the final position.
            this.activity.mHandler.sendEmptyMessageDelayed(ForumDetailActivity.MOVE_TO_UP, 500);
        }
        // Returning false leaves the event unconsumed, so the view still scrolls normally.
        return false;
    }
}
