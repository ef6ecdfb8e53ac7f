/*
 * Shows or hides the fragment's go-to-top button as the list reports it.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import com.ralnevio.xingxianyoushenghuo.callback.GoToTopVisibilityListener;

class ForumGoToTopVisibilityListener implements GoToTopVisibilityListener {
    final ForumMainFragment fragment;

    ForumGoToTopVisibilityListener(ForumMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVisibilityChanged(int visible) {
        // The value received is passed straight to setVisibility, so it must be one of View's
        // visibility constants.
        fragment.goToTopIv.setVisibility(visible);
    }
}
