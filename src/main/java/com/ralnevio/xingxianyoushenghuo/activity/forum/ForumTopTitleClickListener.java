/*
 * Opens or closes the category popup under the title strip when the title area is tapped.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.view.View;

class ForumTopTitleClickListener implements View.OnClickListener {
    final ForumMainFragment fragment;

    ForumTopTitleClickListener(ForumMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.mTopTitleWindow != null) {
            // The popup is anchored to mTopTitleModuleLayout. Taps do nothing until
            // ForumTopTitleWindowRunnable has created the popup.
            fragment.mTopTitleWindow.toggle(fragment.mTopTitleModuleLayout);
        }
    }
}
