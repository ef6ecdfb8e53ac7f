/*
 * Receives the result of a payment check on the given Looper and updates the payment screen. Every
 * message first cancels the progress dialog. Message 1 carries a NetStatus in obj: a refresh
 * broadcast is sent, then info "500" leads to the success path and the order list, "501" shows a
 * toast, and anything else is handled as an error. Message 2 goes straight to the error path.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.helper.NetStatus;

class PayResultHandler extends Handler{
    final StripePayActivity activity;
    PayResultHandler(StripePayActivity activity,Looper looper){
        super(looper);
        this.activity=activity;
    }
    @Override
    public void handleMessage(Message msg) {
        activity.cancelProgressDialog();
        switch (msg.what){
            case 1:
                NetStatus netStatus = (NetStatus) msg.obj;
                //通知刷神弄个你订单状态
                LocalBroadcastManager.getInstance(activity.mActivity.getApplicationContext()).sendBroadcast(new Intent("csl.order.pay.refresh.action"));
                if ("500".equals(netStatus.info)){
                    activity.handleSuccess();
                    Intent intent = new Intent(activity.mActivity, MyOrderActivity.class);
                    intent.putExtra("code",2);
                    // CLEAR_TOP removes screens above an existing order list instance, and
                    // NEW_TASK is added alongside it. The order screen receives 2 in its "code"
                    // extra.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.mActivity.startActivity(intent);
                    activity.mActivity.finish();
                }else if("501".equals(netStatus.info)){
                    ViewInject.toast("\u8ba2\u5355\u4e0d\u5b58\u5728,\u53ef\u80fd\u4e0b\u5355\u65f6\u95f4\u5df2\u8d85\u8fc715\u5206\u949f\u88ab\u79fb\u9664\u4e86!");
                }else {
                    activity.handleError(null);
                }
                break;
            case 2:
                activity.handleError(null);
                break;
        }
    }
}
