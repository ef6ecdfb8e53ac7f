/*
 * Handles a tap on a payment-way row in OrderSubmitActivity. It marks the row selected in the
 * adapter, stores the row's pay type in mPayWayType, and shows or hides the coupon and balance
 * sections to suit that type.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.enums.PayWayType;

class OrderSubmitPayWayClickListener implements AdapterView.OnItemClickListener {

    final OrderSubmitActivity activity;

    OrderSubmitPayWayClickListener(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        activity.mOrderPayTypeAdapter.setSelectedPosition(position);
        activity.mPayWayType = activity.payWayDataList.get(position).payType;
        // The type for value 1 hides coupon and balance and calls removeAllCalculate. A type other
        // than those for values 1 and 4 shows the coupon section, and shows balance only when
        // isOpenBalance() is true and myBalance > 0, otherwise leaving it as it was. Value 4
        // changes neither section.
        if (activity.payWayDataList.get(position).payType
                .equals(PayWayType.fromValue(1).getType())
                && !activity.payWayDataList.get(position).payType.equals(
                        PayWayType.fromValue(4).getType())) {
            activity.mCouponLayout.setVisibility(View.GONE);
            activity.mBalanceLayout.setVisibility(View.GONE);
            activity.removeAllCalculate();
        } else if (!activity.payWayDataList.get(position).payType
                .equals(PayWayType.fromValue(4).getType())) {
            activity.mCouponLayout.setVisibility(View.VISIBLE);
            if (activity.isOpenBalance()
                    && activity.myBalance > 0) {
                activity.mBalanceLayout.setVisibility(View.VISIBLE);
            }
        }
    }

}
