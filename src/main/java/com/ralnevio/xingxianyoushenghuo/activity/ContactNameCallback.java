/*
 * Validates text entered in the store order screen's contact name dialog. An empty entry shows a
 * toast and keeps the dialog open. Any other text is copied to the contact name view and the
 * dialog closes.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.app.Dialog;

import com.ralnevio.xingxianyoushenghuo.callback.InputConfirmCallback;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;

class ContactNameCallback implements InputConfirmCallback{
    final ToStoreOrderActivity activity ;
    ContactNameCallback(ToStoreOrderActivity activity){
        this.activity = activity;
    }
    @Override
    public void onInput(String region, Dialog dialog) {
        if (region.isEmpty()){
            ViewInject.toast("\u8054\u7cfb\u4eba\u4e0d\u80fd\u4e3a\u7a7a!");
        }else {
            activity.contactNameTv.setText(region);
            dialog.dismiss();
        }
    }
}
