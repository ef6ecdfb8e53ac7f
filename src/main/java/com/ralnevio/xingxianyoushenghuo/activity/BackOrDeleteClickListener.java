/*
 * Handles the title bar back button on the publish screen. When an existing listing is being
 * edited it shows the delete dialog. Otherwise it closes the screen.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnBackClickListener;

class BackOrDeleteClickListener implements OnBackClickListener {
    final UsedPublishActivity activity;
    BackOrDeleteClickListener(UsedPublishActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view, Object... args) {
        if (activity.isUpdateInfo()) {
            activity.showDelDialog();
        } else {
            activity.finish();
        }
    }
}
