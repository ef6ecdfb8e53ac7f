/*
 * Click handler that only dismisses the settings screen's mHeadImageWindow popup, with the same
 * body as MineSelfHeadDismissAltClickListener.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

/**
 * 取消PopupWindow显示的监听器
 */
class MineSelfHeadDismissClickListener implements View.OnClickListener {

    final MineSelfSettingActivity activity;

    MineSelfHeadDismissClickListener(MineSelfSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mHeadImageWindow.dismiss();
    }
}
