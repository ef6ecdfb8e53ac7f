/*
 * When the title bar's more button is clicked, calls showMoreItem with the detail screen's title
 * bar layout.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnMoreClickListener;

class ShowMoreItemListener implements OnMoreClickListener {
    final UsedDetailActivity activity;
    ShowMoreItemListener(UsedDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view, Object... params) {
        activity.showMoreItem(activity.titleBarLayout);
    }
}
