/*
 * Switches the company-details layout with the invoice type radio group: the personal button hides
 * it and the company button shows it.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.widget.RadioGroup;

import com.ralnevio.xingxianyoushenghuo.R;

class BillTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final TakeAwayCommitOrderActivity activity;

    BillTypeCheckedListener(TakeAwayCommitOrderActivity takeAwayCommitOrderActivity) {
        this.activity = takeAwayCommitOrderActivity;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id, including -1 when the group is cleared, leaves the layout as it
        // was.
        switch (checkedId) {
            case R.id.rb_type_personage:
                this.activity.billLayout.setVisibility(8);
                return;
            case R.id.rb_type_company:
                this.activity.billLayout.setVisibility(0);
                return;
            default:
                return;
        }
    }
}
