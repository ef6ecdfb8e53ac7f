/*
 * Handles a tap on a payment method row: marks it selected in the adapter, stores its payType on
 * the activity and adjusts the coupon and balance sections.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.enums.PayWayType;

class CarOrderPayWayClickListener implements AdapterView.OnItemClickListener {
    final CarOrderSubmitActivity activity;

    CarOrderPayWayClickListener(CarOrderSubmitActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.mOrderPayTypeAdapter.setSelectedPosition(position);
        activity.mPayWayType = activity.payWayDataList.get(position).payType;
        if (activity.payWayDataList.get(position).payType.equals(PayWayType.fromType(1).getValue())) { // 该支付方式下隐藏优惠和余额，并清除已计算的金额
            activity.mCouponLayout.setVisibility(View.GONE);
            activity.mBalanceLayout.setVisibility(View.GONE);
            activity.removeAllCalculate();
        } else {
            activity.mCouponLayout.setVisibility(View.VISIBLE);
            // The balance section is shown only when isOpenBalance() is true and myBalance is
            // above zero; otherwise this branch leaves its visibility unchanged, so a section
            // hidden by the branch above stays hidden.
            if (activity.isOpenBalance() && activity.myBalance > 0) {
                activity.mBalanceLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
