/*
 * Passes a title-bar click on the phone setting screen to the activity's submit method and ignores
 * the view and any extra parameters.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

class PhoneSettingSubmitListener implements OnViewClickListener {
    final PhoneSettingActivity activity;

    PhoneSettingSubmitListener(PhoneSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, Object... params) {
        activity.submit();
    }
}
