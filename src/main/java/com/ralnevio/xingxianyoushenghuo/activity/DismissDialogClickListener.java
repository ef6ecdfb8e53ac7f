/*
 * Click listener for a button in the store order screen's dialog; it closes that dialog without
 * changing any order fields.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final AlertDialog dialog ;
    final ToStoreOrderActivity activity ;
    DismissDialogClickListener(ToStoreOrderActivity activity,AlertDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
