/*
 * Broadcast receiver through which OrderSubmitActivity learns the outcome of a Weixin pay attempt,
 * carried in an integer "code" extra.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.FindRequestHelper;
import com.ralnevio.xingxianyoushenghuo.wxapi.weixin.pay.order.config.WeixinPayConfig;

class OrderSubmitPayReceiver extends BroadcastReceiver {

    final OrderSubmitActivity activity;

    OrderSubmitPayReceiver(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int code = intent.getIntExtra("code", -1);
        // The progress dialog is cancelled for every broadcast, including unknown codes and a
        // missing extra, which reads as -1.
        activity.cancelProgressDialog();
        switch (code) {
        case 200:
            // On 200 a new progress dialog is shown and the order in WeixinPayConfig.orderId is
            // updated for the saved user, with the reply going to the activity's updateHandler.
            // Codes 201 and 202 go to weixinPayToOrder.
            activity.showProgressDialog("支付正在处理中...");
            LoginBean bean = (LoginBean) activity.mUserPreference
                    .getObject("APP_USER_KEY");
            FindRequestHelper.upgradeOrders(
                    activity,
                    WeixinPayConfig.orderId,
                    bean.id, 2, activity.updateHandler);

            break;

        case 201:
            activity.weixinPayToOrder(201);
            break;
        case 202:
            activity.weixinPayToOrder(202);
            break;
        default:
            break;
        }
    }

}
