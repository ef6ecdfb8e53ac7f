/*
 * Title-bar confirm handler for the birthday screen. Once the activity's compareTime check passes,
 * it returns the trimmed birthday text to the caller as an activity result and closes the screen.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnBackClickListener;

class BirthdayConfirmListener implements OnBackClickListener {
    final BirthdaySettingActivity activity;

    BirthdayConfirmListener(BirthdaySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, Object... obj) {
        // When compareTime returns false, nothing happens and the screen stays open.
        if (activity.compareTime()) {
            Intent intent = new Intent(activity.mActivity,
                    MineSelfSettingActivity.class);
            intent.putExtra("birthday",
                    activity.birthdayTv.getText().toString().trim());
            // The result code 841 and the "birthday" extra are what the receiving activity gets in
            // its result callback.
            activity.mActivity.setResult(841, intent);
            activity.mActivity.finish();
            System.gc();
        }
    }
}
