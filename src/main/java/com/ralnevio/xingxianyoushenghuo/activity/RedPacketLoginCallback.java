/*
 * Refreshes the red packet fragment through redFragmentUpdate when the dialog reports a checked
 * state; an unchecked report is ignored.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.view.dialog.CheckedChangeCallback;

class RedPacketLoginCallback implements CheckedChangeCallback {
    final RedPacketMainActivity activity;

    RedPacketLoginCallback(RedPacketMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        if (isChecked) {
            activity.redFragmentUpdate();
        }
    }
}
