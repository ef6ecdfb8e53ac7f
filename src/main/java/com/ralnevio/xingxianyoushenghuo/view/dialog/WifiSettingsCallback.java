/*
 * Confirm action for the prompt: it opens the system settings screen from the dialog's context and
 * then closes the prompt.
 */
package com.ralnevio.xingxianyoushenghuo.view.dialog;

import android.content.Intent;
import android.provider.Settings;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class WifiSettingsCallback implements ConfirmCallback {


    final WifiListDialog dialog;

    WifiSettingsCallback(WifiListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.context.startActivity(new Intent(Settings.ACTION_SETTINGS));
        dialog.promptDialog.dismiss();
    }
}
