/*
 * Copies the Weixin prepay fields stored on OrderListDetailsActivity's order bean into a Weixin
 * object. It then hands that object, with the shop name and order id, to a new WeixinPayHelper,
 * which is not kept.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.data.find.AddOrderEntity;
import com.ralnevio.xingxianyoushenghuo.wxapi.WeixinPayHelper;

class OrderWeixinPayRunnable implements Runnable {

    final OrderListDetailsActivity activity;

    OrderWeixinPayRunnable(OrderListDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Weixin is an inner class of AddOrderEntity, so a throwaway AddOrderEntity is created
        // only to own it.
        AddOrderEntity.Weixin weixin = 
                new AddOrderEntity().new Weixin();
        weixin.setAppid(activity.mOrderBean .wx_appid);
        weixin.setApikey(activity.mOrderBean.wx_apikey);
        weixin.setNoncestr(activity.mOrderBean.wx_noncestr);
        weixin.setPartnerid(activity.mOrderBean.wx_partnerid);
        weixin.setPrepayid(activity.mOrderBean.wx_prepayid);
        weixin.setSign(activity.mOrderBean.wx_sign);
        weixin.setTimestamp(activity.mOrderBean.wx_timestamp);
        new WeixinPayHelper(
                activity.mContext,
                activity.mOrderBean.shop_name,
                activity.mOrderBean.orderid,
                weixin
                );
    }

}
