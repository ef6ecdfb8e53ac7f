/*
 * Reacts to the invoice checkbox by showing or hiding the invoice settings on the order page.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.widget.CompoundButton;

class CarOrderInvoiceCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CarOrderSubmitActivity activity;

    CarOrderInvoiceCheckListener(CarOrderSubmitActivity activity1) {
        activity = activity1;
    }

    /**
     * 是否需要发票监听
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int visible = isChecked ? View.VISIBLE : View.GONE;
        activity.mInvoiceSetLayout.setVisibility(visible);
        activity.mBillLayout.setVisibility(visible);
        // After the shared visibility is applied, mBillLayout is set again from mInvoicePersonRb
        // alone: hidden when the personal option is checked, shown otherwise, whatever isChecked
        // was.
        if (activity.mInvoicePersonRb.isChecked()) {
            activity.mBillLayout.setVisibility(View.GONE);
        } else {
            activity.mBillLayout.setVisibility(View.VISIBLE);
        }
    }
}
