/*
 * Shows the bill layout when the company radio button is chosen and hides it when the personal one
 * is chosen, leaving it unchanged for any other id. OrderSubmitInvoiceCheckListener sets the same
 * layout from the personal button's state.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.ralnevio.xingxianyoushenghuo.R;

class OrderSubmitBillTypeListener implements RadioGroup.OnCheckedChangeListener {

    final OrderSubmitActivity activity;

    OrderSubmitBillTypeListener(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
        case R.id.rb_type_company:
            activity.mBillLayout
                    .setVisibility(View.VISIBLE);
            break;
        case R.id.rb_type_personage:
            activity.mBillLayout.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }

}
