/*
 * Reacts to a forum type picked in the title strip: it loads that type's posts and keeps the strip
 * and the popup showing the same selection.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import com.ralnevio.xingxianyoushenghuo.listener.ForumTypeListener;

class ForumTitleSelectListener implements ForumTypeListener {
    final ForumMainFragment fragment;

    ForumTitleSelectListener(ForumMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTypeSelected(int pos) {
        fragment.selectTitleGetData(pos);
        fragment.mTopTitleModuleAdapter.setSelectedPosition(pos);
        if (fragment.mTopTitleWindow != null) {
            // The popup exists only after ForumTopTitleWindowRunnable has run, hence the null
            // check.
            fragment.mTopTitleWindow.setSelectedIndex(pos);
        }
    }
}
