/*
 * Title-bar back handler for the city screen; each click, whatever arguments it carries, goes
 * straight to the activity's returnBack.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnBackClickListener;

class CityBackListener implements OnBackClickListener {
    final CityActivity activity;

    CityBackListener(CityActivity cityActivity) {
        this.activity=cityActivity;
    }

    @Override
    public void onClick(View view, Object... args) {
        this.activity.returnBack();
    }
}
