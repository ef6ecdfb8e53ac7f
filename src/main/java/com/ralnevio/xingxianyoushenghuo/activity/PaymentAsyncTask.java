/*
 * Runs the Alipay payment off the UI thread: doInBackground hands its arguments to pay, which
 * builds an AlipayPayer from the first payment entity's config, the activity's shop and user data,
 * and the first order.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.os.AsyncTask;

import com.ralnevio.xingxianyoushenghuo.data.find.AddOrderEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppPaymentEntity;
import com.ralnevio.xingxianyoushenghuo.pay.AlipayPayer;

import java.util.List;

class PaymentAsyncTask extends AsyncTask<AppPaymentEntity, Integer, Void> {
    final CarOrderSubmitActivity activity;
    private final List<AddOrderEntity> orders;

    PaymentAsyncTask(CarOrderSubmitActivity activity, List<AddOrderEntity> orders) {
        this.activity = activity;
        this.orders = orders;
    }

    /**
     * Only params[0] and orders.get(0) are read, so at least one of each is required and later
     * entries are ignored; the payer is not kept, and null is returned, so onPostExecute receives
     * null.
     */
    protected Void pay(AppPaymentEntity[] params) {
        AlipayPayer alipayPayer = new AlipayPayer(activity, params[0].config.partner_id, params[0].config.account, params[0].config.business_pkcs8_private_key, params[0].config.alipay_public_key, activity.mCartBean.getShop_name(), activity.shopAttrInfoStr.toString(),
                orders.get(0).getOrder_money(), orders.get(0).getOrderid(), activity.mLoginBean.id, 1, orders.get(0).getOrder_time(), 1);
        return null;
    }

    @Override
    protected Void doInBackground(AppPaymentEntity... params) {
        return pay(params);
    }
}
