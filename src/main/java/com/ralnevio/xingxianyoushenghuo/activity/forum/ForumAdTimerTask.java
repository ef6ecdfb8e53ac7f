/*
 * Timer task that, on each tick, hands one carousel step to the UI thread.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import java.util.TimerTask;

class ForumAdTimerTask extends TimerTask {
    final ForumMainFragment fragment;

    ForumAdTimerTask(ForumMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // TimerTask runs on the timer's own thread, so the ViewPager step is posted to the
        // activity's UI thread.
        fragment.getActivity().runOnUiThread(new ForumAdRollRunnable(this));
    }
}
