/*
 * Dialog callback that dismisses NewsdetailsActivity's dialog and then finishes the activity, so
 * the dialog is closed before its host goes away.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.callback.DialogCallback;

class NewsDetailsExitCallback implements DialogCallback {

    final NewsdetailsActivity activity;

    NewsDetailsExitCallback(NewsdetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.dialog.dismiss();
        activity.finish();
    }
    
}
