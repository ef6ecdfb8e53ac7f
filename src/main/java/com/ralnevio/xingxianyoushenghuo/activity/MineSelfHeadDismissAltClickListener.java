/*
 * Click handler that only dismisses the settings screen's mHeadImageWindow popup; its body is
 * identical to MineSelfHeadDismissClickListener.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

/**
 * 取消PopupWindow显示的监听器
 */
class MineSelfHeadDismissAltClickListener implements View.OnClickListener {

    final MineSelfSettingActivity activity;

    MineSelfHeadDismissAltClickListener(MineSelfSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mHeadImageWindow.dismiss();
    }
}
