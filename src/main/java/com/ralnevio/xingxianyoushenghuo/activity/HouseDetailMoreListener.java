/*
 * Opens the house detail screen's overflow menu when the title bar's more button is clicked.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnMoreClickListener;

class HouseDetailMoreListener implements OnMoreClickListener {
    final HouseDetailActivity activity;

    HouseDetailMoreListener(HouseDetailActivity houseDetailActivity) {
        this.activity = houseDetailActivity;
    }

    @Override
    public void onClick(View view, Object... params) {
        // The title bar layout is passed as the anchor, so the menu is positioned against it.
        this.activity.showMoreItem(this.activity.mTitleBarLayout);
    }
}
