/*
 * When the shop phone is tapped and the number is not empty, shows a call confirmation dialog with
 * that number. PhoneCallConfirmListener places the call on confirm. A null phone would throw at
 * isEmpty.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;

class ShopPhoneClickListener implements View.OnClickListener {
    final ProdDetailsActivity activity;

    ShopPhoneClickListener(ProdDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.mProdShopDetailsEntity.getPhone().isEmpty()) {
            DialogUtils.showCallDialog(activity.mContext, activity.mProdShopDetailsEntity.getPhone(),
                    new PhoneCallConfirmListener(this)
            );
        }
    }
}
