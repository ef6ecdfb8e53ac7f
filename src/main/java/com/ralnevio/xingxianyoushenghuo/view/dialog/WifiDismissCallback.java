/*
 * Confirm action for the dialog's prompt; it only closes the prompt dialog and leaves
 * WifiListDialog itself open.
 */
package com.ralnevio.xingxianyoushenghuo.view.dialog;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class WifiDismissCallback implements ConfirmCallback {


    final WifiListDialog dialog;

    WifiDismissCallback(WifiListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.promptDialog.dismiss();
    }
}
