/*
 * Background task that OrderSubmitActivity uses to start an Alipay payment for a newly added
 * order. The partner id, account and keys come from the payment-config entity passed as the first
 * parameter. The amount, order id and order time come from the AddOrderEntity given to the
 * constructor, and the shop name and attribute text come from the activity.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.os.AsyncTask;

import com.ralnevio.xingxianyoushenghuo.pay.AlipayPayer;
import com.ralnevio.xingxianyoushenghuo.data.find.AddOrderEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppPaymentEntity;

class OrderSubmitAlipayTask extends AsyncTask<AppPaymentEntity, Void, Void> {

    final OrderSubmitActivity activity;
    final AddOrderEntity entity;

    OrderSubmitAlipayTask(OrderSubmitActivity activity, AddOrderEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    protected Void doInBackground(AppPaymentEntity... params) {
        // params[0] must be present. The trailing 1 differs from OrderAlipayPaymentTask's
        // counterpart, which passes 2.
        new AlipayPayer(
                activity,
                params[0].config.partner_id, 
                params[0].config.account, 
                params[0].config.business_pkcs8_private_key, 
                params[0].config.alipay_public_key,
                activity.mShopDetailsEntity.getShopname(),
                activity.shopAttrInfoStr.toString(),
                entity.getOrder_money(),
                entity.getOrderid(),
                activity.mLoginBean.id,
                1,
                entity.getOrder_time(),
                1
                );
        return null;
    }

}
