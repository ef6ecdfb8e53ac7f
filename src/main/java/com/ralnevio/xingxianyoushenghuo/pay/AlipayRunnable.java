/*
 * Runs the Alipay PayTask for a prepared order string on a worker thread and posts the raw result
 * string, as message what=1, to the payer's shared payHandler.
 */
package com.ralnevio.xingxianyoushenghuo.pay;

import android.os.Looper;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayRunnable implements Runnable {
    final AlipayPayer outer;
    final String orderInfo;

    AlipayRunnable(AlipayPayer outer, String orderInfo) {
        this.outer = outer;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        PayTask payTask = new PayTask(outer.activity);
        String result = payTask.pay(orderInfo);

        // prepare must come before loop(); loop() then keeps this worker thread alive serving its
        // queue instead of letting it end after the post.
        Looper.prepare();
        if (outer.payHandler == null) {
            outer.payHandler = new PayResultHandler(outer);
        }
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        outer.payHandler.sendMessage(msg);
        Looper.loop();
    }
}
