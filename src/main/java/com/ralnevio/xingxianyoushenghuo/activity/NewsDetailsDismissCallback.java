/*
 * Dialog callback that dismisses NewsdetailsActivity's dialog, read at click time, and leaves the
 * activity running.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.callback.DialogCallback;

class NewsDetailsDismissCallback implements DialogCallback {

    final NewsdetailsActivity activity;

    NewsDetailsDismissCallback(NewsdetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.dialog.dismiss();
    }
    
}
