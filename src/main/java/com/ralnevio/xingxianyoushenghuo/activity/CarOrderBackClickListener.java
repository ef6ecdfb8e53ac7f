package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnBackClickListener;

/**
 * The title bar's back button asks whether to leave the cart order, as the back key does.
 */
class CarOrderBackClickListener implements OnBackClickListener {

    final CarOrderSubmitActivity activity;

    CarOrderBackClickListener(CarOrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, Object... params) {
        // The activity's own dialog is used, so the title bar and the back key share one leave
        // prompt.
        activity.showDelDialog();
    }
}
