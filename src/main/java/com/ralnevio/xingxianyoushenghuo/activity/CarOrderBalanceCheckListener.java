/*
 * Keeps the order page's balance flag in step with the balance checkbox: checked stores 1,
 * unchecked stores 0, and each change is then passed on to isCheckBalance.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.widget.CompoundButton;

class CarOrderBalanceCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CarOrderSubmitActivity activity;

    CarOrderBalanceCheckListener(CarOrderSubmitActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // balance is written before isCheckBalance is called.
            activity.balance = 1;
            activity.isCheckBalance(true);
        } else {
            activity.balance = 0;
            activity.isCheckBalance(false);
        }
    }
}
