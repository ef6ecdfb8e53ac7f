/*
 * Asks the Alipay PayTask, on a worker thread, whether the device has an Alipay account, and posts
 * the boxed boolean as message what=2 to the payer's shared payHandler.
 */
package com.ralnevio.xingxianyoushenghuo.pay;

import android.os.Looper;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

class CheckAccountRunnable implements Runnable {
    final AlipayPayer outer;

    CheckAccountRunnable(AlipayPayer outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        PayTask payTask = new PayTask(outer.activity);
        boolean exists = payTask.checkAccountIfExist();

        Looper.prepare();
        // Created here only if AlipayRunnable has not already set it; both runnables share one
        // instance.
        if (outer.payHandler == null) {
            outer.payHandler = new PayResultHandler(outer);
        }
        Message msg = new Message();
        msg.what = 2;
        msg.obj = exists;
        outer.payHandler.sendMessage(msg);
        Looper.loop();
    }
}
