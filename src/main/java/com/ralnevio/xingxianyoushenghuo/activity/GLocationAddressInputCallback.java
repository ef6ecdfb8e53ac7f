/*
 * Receives the text typed into the manual address dialog on the map screen and passes any
 * non-blank entry to the activity as the chosen address.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.app.Dialog;

import com.ralnevio.xingxianyoushenghuo.callback.InputConfirmCallback;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;

class GLocationAddressInputCallback implements InputConfirmCallback {
    final GLocationAddressInputClickListener clickListener;

    GLocationAddressInputCallback(GLocationAddressInputClickListener gLocationAddressInputClickListener) {
        this.clickListener = gLocationAddressInputClickListener;
    }

    @Override
    public void onInput(String address, Dialog dlg) {
        // Blank or whitespace-only input is ignored, but the dialog is dismissed in both cases.
        if (!StringUtils.isBlank(address)) {
            this.clickListener.activity.getAddressSuccess(address);
        }
        dlg.dismiss();
    }
}
