/*
 * Background task that OrderListDetailsActivity uses to start an Alipay payment for an existing
 * order. It takes a payment-config entity as its first parameter and hands that entity's partner
 * id, account and keys to a new AlipayPayer. The payer also gets the order's shop name, the
 * amount, order id and pay time given to the constructor, and the logged-in user's id.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.os.AsyncTask;

import com.ralnevio.xingxianyoushenghuo.pay.AlipayPayer;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.home.AppPaymentEntity;

class OrderAlipayPaymentTask extends AsyncTask<AppPaymentEntity, Void, Void> {

    final OrderListDetailsActivity activity;
    final String totalFee;
    final String orderId;
    final String payTime;

    OrderAlipayPaymentTask(OrderListDetailsActivity activity,
            String totalFee, String orderId, String payTime) {
        this.activity = activity;
        this.totalFee = totalFee;
        this.orderId = orderId;
        this.payTime = payTime;
    }

    @Override
    protected Void doInBackground(AppPaymentEntity... params) {
        // doInBackground runs off the main thread. The user is read from the activity's preference
        // store under "APP_USER_KEY" and cast to LoginBean, and params[0] must be present.
        LoginBean loginBean = 
                (LoginBean) activity.mUserPreference
                        .getObject("APP_USER_KEY");
        new AlipayPayer(
                activity,
                params[0].config.partner_id, 
                params[0].config.account, 
                params[0].config.business_pkcs8_private_key, 
                params[0].config.alipay_public_key, 
                activity.mOrderBean.shop_name, 
                activity.mOrderBean.shop_name, 
                totalFee,
                orderId, 
                loginBean.id, 
                1, 
                payTime, 
                2
                );
        return null;
    }

}
