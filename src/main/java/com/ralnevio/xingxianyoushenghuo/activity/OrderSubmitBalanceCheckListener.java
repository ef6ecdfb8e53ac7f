/*
 * Copies the balance checkbox into OrderSubmitActivity, setting balance to 1 when checked and 0
 * when not. It then calls isCheckBalance with the same state, after the field is set, so the field
 * already holds the new value.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.widget.CompoundButton;

class OrderSubmitBalanceCheckListener implements CompoundButton.OnCheckedChangeListener {

    final OrderSubmitActivity activity;

    OrderSubmitBalanceCheckListener(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.balance = 1;
            activity.isCheckBalance(true);
        } else {
            activity.balance = 0;
            activity.isCheckBalance(false);
        }
    }

}
