/*
 * Reacts to a pay-result broadcast for the order submit screen. It reads an integer code from the
 * intent, sends a local refresh broadcast, closes the progress dialog, and only then branches on
 * the code. For code 200 it reopens a dialog and asks the server to upgrade the order in
 * WeixinPayConfig.orderId for the logged-in user, with the reply going to the activity's
 * updateHandler. Codes 201 and 202 are passed on to weixinPayToOrder.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.FindRequestHelper;
import com.ralnevio.xingxianyoushenghuo.wxapi.weixin.pay.order.config.WeixinPayConfig;

class OrderPayReceiver extends BroadcastReceiver {
    final CarOrderSubmitActivity activity;

    OrderPayReceiver( CarOrderSubmitActivity carOrderSubmitActivity) {
        this.activity = carOrderSubmitActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without the extra yields -1, which lands in the default branch, so only the
        // refresh broadcast and the dialog dismissal happen.
        int code = intent.getIntExtra("code", -1);
        LocalBroadcastManager.getInstance(this.activity.mActivity.getApplicationContext()).sendBroadcast(new Intent("csl.order.pay.refresh.action"));
        this.activity.cancelProgressDialog();
        switch (code) {
            case 200:
                this.activity.showProgressDialog("支付正在处理中...");
                // Requires a logged-in user saved under APP_USER_KEY, because loginBean.id is read
                // with no null check.
                LoginBean loginBean = (LoginBean) this.activity.mUserPreference.getObject("APP_USER_KEY");
                FindRequestHelper.upgradeOrders(this.activity, WeixinPayConfig.orderId, loginBean.id, 2, this.activity.updateHandler);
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
