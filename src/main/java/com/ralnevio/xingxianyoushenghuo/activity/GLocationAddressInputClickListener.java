/*
 * Opens an input dialog on the map screen so the user can type an address instead of picking one.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;

class GLocationAddressInputClickListener implements View.OnClickListener {
    final GLocationMapActivity activity;

    GLocationAddressInputClickListener(GLocationMapActivity gLocationMapActivity) {
        this.activity = gLocationMapActivity;
    }

    @Override
    public void onClick(View v) {
        // The typed result is handled by GLocationAddressInputCallback, which reaches the activity
        // through this listener's activity field.
        DialogUtils.showInputDialog(this.activity.mContext, "请输入地址", null, null, null, 1, new GLocationAddressInputCallback(this));
    }
}
