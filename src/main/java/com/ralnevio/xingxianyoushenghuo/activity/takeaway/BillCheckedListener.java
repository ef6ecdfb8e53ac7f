/*
 * Shows or hides the invoice section when the bill checkbox changes, then sets the company-details
 * layout from the bill-type radio.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.widget.CompoundButton;

class BillCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final TakeAwayCommitOrderActivity activity;

    BillCheckedListener(TakeAwayCommitOrderActivity takeAwayCommitOrderActivity) {
        this.activity = takeAwayCommitOrderActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int visibility;
        // 0 and 8 are View.VISIBLE and View.GONE.
        if (isChecked) {
            visibility = 0;
        } else {
            visibility = 8;
        }
        this.activity.billVisibility(visibility);
        // billLayout follows the radio alone, whatever isChecked is: personal hides it and
        // anything else shows it.
        if (this.activity.typePersonageRb.isChecked()) {
            this.activity.billLayout.setVisibility(8);
        } else {
            this.activity.billLayout.setVisibility(0);
        }
    }
}
