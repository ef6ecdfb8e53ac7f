/*
 * Moves the ad carousel one page forward while sliding is on, wrapping from the last page back to
 * the first.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

class ForumAdRollRunnable implements Runnable {
    final ForumAdTimerTask timerTask;

    ForumAdRollRunnable(ForumAdTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        if (timerTask.fragment.isSlide) {
            // With 3 ads and adLastPosition 1, the carousel moves to page 2. At adLastPosition 2,
            // 2 + 1 equals the size, so it returns to page 0. The page listener then updates
            // adLastPosition.
            if (timerTask.fragment.adLastPosition + 1 < timerTask.fragment.oneBeanList.size()) {
                timerTask.fragment.mViewPager.setCurrentItem(timerTask.fragment.adLastPosition + 1);
            } else if (timerTask.fragment.adLastPosition + 1 == timerTask.fragment.oneBeanList.size()
            ) {
                timerTask.fragment.mViewPager.setCurrentItem(0);
            }
        }
    }
}
