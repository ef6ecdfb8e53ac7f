/*
 * Builds an Alipay payment for a takeaway order off the UI thread. It combines the constructor's
 * amount, order id and deadline with merchant keys from the first AppPaymentEntity given to
 * execute.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.os.AsyncTask;

import com.ralnevio.xingxianyoushenghuo.pay.AlipayPayer;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.home.AppPaymentEntity;

class AlipayPayTask extends AsyncTask<AppPaymentEntity, Void, Void> {
    final TakeAwayCommitOrderActivity activity;
    final String totalFee;
    final String orderId;
    final String payDeadline;

    AlipayPayTask(TakeAwayCommitOrderActivity takeAwayCommitOrderActivity, String totalFee, String orderId, String payDeadline) {
        this.activity = takeAwayCommitOrderActivity;
        this.totalFee = totalFee;
        this.orderId = orderId;
        this.payDeadline = payDeadline;
    }

    @Override
    protected Void doInBackground(final AppPaymentEntity... entitys) {
        LoginBean loginBean = (LoginBean) this.activity.mUserPreference.getObject("APP_USER_KEY");
        // Only entitys[0] is read; the shop name fills two text arguments and the user id comes
        // from the stored login. The payer is built here and not kept, and the task returns null.
        new AlipayPayer(this.activity, entitys[0].config.partner_id, entitys[0].config.account, entitys[0].config.business_pkcs8_private_key, entitys[0].config.alipay_public_key, this.activity.shopInfoBean.name, this.activity.shopInfoBean.name, this.totalFee, this.orderId, loginBean.id, 4, this.payDeadline, 1);
        return null;
    }
}
