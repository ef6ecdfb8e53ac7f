/*
 * Button listener for the missing-configuration warning in AlipayPayer.pay(); a click only
 * dismisses the dialog.
 */
package com.ralnevio.xingxianyoushenghuo.pay;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final AlipayPayer helper;

    DismissDialogListener(AlipayPayer helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
