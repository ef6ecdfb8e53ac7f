/*
 * Click listener for the yellow-page main screen that closes the popup window it was built with
 * and then clears its reference.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 自定义的弹出框关闭监听器<br>
 * 点击时关闭弹出框
 */
class PopupDismissListener implements View.OnClickListener {
    private PopupWindow popupWindow;
    final YellowPageMainActivity activity;

    public PopupDismissListener(YellowPageMainActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        popupWindow.dismiss();
        popupWindow = null;
    }
}
