/*
 * Shows or hides the back-to-top button when it receives the delayed scroll-check message sent by
 * the touch listener.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.os.Handler;
import android.os.Message;

class ForumDetailScrollHandler extends Handler {
    final ForumDetailActivity activity;

    ForumDetailScrollHandler(ForumDetailActivity forumDetailActivity) {
        this.activity = forumDetailActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == ForumDetailActivity.MOVE_TO_UP) {
            // show the back-to-top button once scrolled past one screen
            this.activity.scrollViewY = this.activity.mScrollView.getScrollY();
            // The button shows only when the scroll offset is strictly greater than the screen
            // height. View.VISIBLE is 0 and View.GONE is 8.
            if (this.activity.scrollViewY > this.activity.screenHeight) {
                this.activity.forum_detail_up.setVisibility(0);
            } else {
                this.activity.forum_detail_up.setVisibility(8);
            }
        }
        super.handleMessage(msg);
    }
}
