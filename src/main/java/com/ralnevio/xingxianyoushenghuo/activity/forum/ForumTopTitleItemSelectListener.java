/*
 * Handles a pick made in the category popup, mirroring it back onto the title strip and loading
 * that category's posts.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import com.ralnevio.xingxianyoushenghuo.listener.GridSelectListener;

class ForumTopTitleItemSelectListener implements GridSelectListener {
    final ForumTopTitleWindowRunnable runnable;

    ForumTopTitleItemSelectListener(ForumTopTitleWindowRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onItemSelected(int selectPos) {
        // The strip's RecyclerView scrolls so the chosen index is visible. The popup sets its own
        // selection, so only the strip adapter is updated here.
        runnable.recyclerView.scrollToPosition(selectPos);
        runnable.fragment.selectTitleGetData(selectPos);
        runnable.fragment.mTopTitleModuleAdapter.setSelectedPosition(selectPos);
    }
}
