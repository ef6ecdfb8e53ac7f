/*
 * Reacts to the invoice checkbox by making the invoice settings layout follow its state.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.widget.CompoundButton;

class OrderSubmitInvoiceCheckListener implements CompoundButton.OnCheckedChangeListener {

    final OrderSubmitActivity activity;

    OrderSubmitInvoiceCheckListener(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int visibility = isChecked ? View.VISIBLE : View.GONE;
        activity.mInvoiceSetLayout.setVisibility(visibility);
        // The bill layout's final visibility comes from the personal radio button, so the earlier
        // setting is overwritten: personal checked hides it and unchecked shows it.
        activity.mBillLayout.setVisibility(visibility);
        if (activity.mInvoicePersonRb.isChecked()) {
            activity.mBillLayout.setVisibility(View.GONE);
        } else {
            activity.mBillLayout.setVisibility(View.VISIBLE);
        }
    }

}
