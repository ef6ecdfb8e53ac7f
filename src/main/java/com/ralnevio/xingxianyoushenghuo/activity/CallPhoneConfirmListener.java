/*
 * Confirm callback for the call dialog on the detail page: it closes the dialog, then places a
 * call straight to the number it was built with.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.net.Uri;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

/**
 * 黄页详情页面打电话确认按钮点击响应监听器
 */
class CallPhoneConfirmListener implements ConfirmCallback {
    final YellowPageDetailActivity activity;
    private final String phoneNumber;

    CallPhoneConfirmListener(YellowPageDetailActivity activity1, String number) {
        activity = activity1;
        phoneNumber = number;
    }

    @Override
    public void onConfirm() {
        activity.mCallPhoneDialog.dismiss();
        // 用intent启动拨打电话
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        // ACTION_CALL dials without asking the user again and needs the CALL_PHONE permission;
        // without it startActivity throws a SecurityException.
        activity.mActivity.startActivity(intent);
        // 启动拨号程序后请求垃圾回收
        System.gc();
    }
}
