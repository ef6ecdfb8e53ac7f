/*
 * Receives the pay result broadcast for the order screen and, after closing the progress dialog,
 * routes it by its code extra.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.TakeAwayRequestHelper;
import com.ralnevio.xingxianyoushenghuo.wxapi.weixin.pay.order.config.WeixinPayConfig;

class PayResultReceiver extends BroadcastReceiver {
    final TakeAwayCommitOrderActivity activity;

    PayResultReceiver(TakeAwayCommitOrderActivity takeAwayCommitOrderActivity) {
        this.activity = takeAwayCommitOrderActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.cancelProgressDialog();
        // A missing code reads as -1 and, like any value other than 200, 201 and 202, is ignored.
        switch (intent.getIntExtra("code", -1)) {
            case 200:
                LoginBean loginBean = (LoginBean) this.activity.mUserPreference.getObject("APP_USER_KEY");
                // On 200, the order in WeixinPayConfig.orderId is reported with status 2 for the
                // stored user, and updateHandler receives the reply; 201 and 202 go to
                // weixinPayToOrder unchanged.
                TakeAwayRequestHelper.outOrderStatusHandler(this.activity.getApplicationContext(), loginBean.id, WeixinPayConfig.orderId, 2, this.activity.updateHandler);
                return;
            case 201:
                this.activity.weixinPayToOrder(201);
                return;
            case 202:
                this.activity.weixinPayToOrder(202);
                return;
            default:
                return;
        }
    }
}
