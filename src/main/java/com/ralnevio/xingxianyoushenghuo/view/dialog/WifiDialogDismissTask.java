/*
 * Closes WifiListDialog when run, but only if it is still showing, so running it after the dialog
 * has closed does nothing.
 */
package com.ralnevio.xingxianyoushenghuo.view.dialog;

class WifiDialogDismissTask implements Runnable {


    final WifiListDialog dialog;

    WifiDialogDismissTask(WifiListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
