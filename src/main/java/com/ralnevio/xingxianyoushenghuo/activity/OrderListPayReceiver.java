/*
 * Broadcast receiver through which OrderListDetailsActivity learns the outcome of a Weixin pay
 * attempt, carried in an integer "code" extra.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.FindRequestHelper;
import com.ralnevio.xingxianyoushenghuo.wxapi.weixin.pay.order.config.WeixinPayConfig;

class OrderListPayReceiver extends BroadcastReceiver {

    final OrderListDetailsActivity activity;

    OrderListPayReceiver(OrderListDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as -1 and, like any code other than 200, 201 and 202, is ignored.
        int code = intent.getIntExtra("code", -1);
        switch (code) {
        case 200:
            // On 200 the saved user is read and the order in WeixinPayConfig.orderId is updated
            // through FindRequestHelper, which replies to the activity's updateHandler. Codes 201
            // and 202 go to weixinPayToOrder.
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
