/*
 * Sets the dismissed flag on a WifiListDialog when a dialog this listener is registered on is
 * dismissed.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.content.DialogInterface;

import com.ralnevio.xingxianyoushenghuo.view.dialog.WifiListDialog;

class SupermarketStoreDismissListener implements DialogInterface.OnDismissListener {

    final SupermarketStoreActivity activity;
    final WifiListDialog dialog;

    SupermarketStoreDismissListener(SupermarketStoreActivity activity,WifiListDialog dialog) {
        this.activity = activity;
        this.dialog=dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The flag is set on the dialog passed to the constructor, not on the interface given to
        // onDismiss.
        dialog.setDismissed(true);
    }
}
