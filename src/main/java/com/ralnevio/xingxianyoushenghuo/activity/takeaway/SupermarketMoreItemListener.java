package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

/**
 * Opens the "more" item panel anchored to the main activity's title bar when the title-bar view is
 * clicked.
 */
class SupermarketMoreItemListener implements OnViewClickListener {

    final SupermarketMainActivity activity;

    SupermarketMoreItemListener(SupermarketMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v, Object... message) {
        // The title bar layout is passed as the anchor, whichever view was clicked.
        activity.showMoreItem(activity.mTitleBarLayout);
    }
}
