/*
 * Task that builds the activity's three filter popups in order: sport type, then time type, then
 * tags, passing actTagPosition to the tag window.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

class ForumSportWindowsRunnable implements Runnable {

    final ForumSportActivity activity;

    ForumSportWindowsRunnable(ForumSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sportTypeWindow();
        activity.timeTypeWindow();
        activity.flagTypeWindow(activity.actTagPosition);
    }
}
