/*
 * Selects a payment method in the order screen's pay-way list, records its payType in mPayWayType
 * and adjusts the coupon and balance controls.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.view.View;
import android.widget.AdapterView;


class PayWayItemClickListener implements AdapterView.OnItemClickListener {
    final TakeAwayCommitOrderActivity activity;

    PayWayItemClickListener(TakeAwayCommitOrderActivity takeAwayCommitOrderActivity) {
        this.activity = takeAwayCommitOrderActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.mPayWayAdapter.setSelectedPosition(position);
        this.activity.mPayWayType = this.activity.payWayDataList.get(position).payType;
        // Cash hides the coupon section and removes any coupon; when isViewStub is set, the
        // balance box is also unchecked and disabled.
        if (this.activity.payWayDataList.get(position).payType.equals("cash")) {
            this.activity.couponLayout.setVisibility(8);
            this.activity.removeCoupon(true);
            if (this.activity.isViewStub) {
                this.activity.balancePayCb.setChecked(false);
                this.activity.balancePayCb.setEnabled(false);
                return;
            }
            return;
        }
        // Other methods re-enable the balance box without checking it again and show the coupon
        // section.
        if (this.activity.isViewStub) {
            this.activity.balancePayCb.setEnabled(true);
        }
        this.activity.couponLayout.setVisibility(0);
    }
}
