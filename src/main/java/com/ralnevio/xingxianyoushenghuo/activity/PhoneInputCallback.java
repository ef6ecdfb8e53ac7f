/*
 * Validates the phone number entered in the store order screen's dialog. Empty input, and input
 * that NicknameUtils.isMobileNumber rejects, each show their own toast and leave the dialog open
 * for correction. Only a number that passes that check is copied to the contact phone view, and
 * then the dialog closes.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.app.Dialog;

import com.ralnevio.xingxianyoushenghuo.callback.InputConfirmCallback;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.utils.NicknameUtils;

class PhoneInputCallback implements InputConfirmCallback {
    final ToStoreOrderActivity activity ;
    PhoneInputCallback(ToStoreOrderActivity activity){
        this.activity = activity;
    }
    @Override
    public void onInput(String phoneNumber, Dialog dialog) {
        if (phoneNumber.isEmpty()){
            ViewInject.toast("\u624b\u673a\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a!");
        }else if (NicknameUtils.isMobileNumber(phoneNumber)){
            activity.contactPhoneTv.setText(phoneNumber);
            dialog.dismiss();
        }else {
            ViewInject.toast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801!");
        }
    }
}
