/*
 * Mirrors the balance-payment checkbox into the order screen's balance flag and lets the activity
 * react.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.widget.CompoundButton;

class BalanceCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final TakeAwayCommitOrderActivity activity;

    BalanceCheckedListener(TakeAwayCommitOrderActivity takeAwayCommitOrderActivity) {
        this.activity = takeAwayCommitOrderActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // balance becomes 1 when checked and 0 otherwise; it is assigned before isCheckBalance
        // runs, so that method finds the current value in the field.
        if (isChecked) {
            this.activity.balance = 1;
            this.activity.isCheckBalance(true);
            return;
        }
        this.activity.balance = 0;
        this.activity.isCheckBalance(false);
    }
}
