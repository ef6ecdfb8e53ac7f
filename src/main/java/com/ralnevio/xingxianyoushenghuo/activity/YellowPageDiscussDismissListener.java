/*
 * Confirm callback that only dismisses the comment page's dialog and leaves the page open.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class YellowPageDiscussDismissListener implements ConfirmCallback {
    final YellowPageDiscussActivity activity;

    YellowPageDiscussDismissListener(YellowPageDiscussActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.dialog.dismiss();
    }
}
