package com.ralnevio.xingxianyoushenghuo.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

/**
 * Runs on the looper of the thread that made it and takes the Alipay answers, handing them on to
 * the payer on the UI thread: what 2 is the end of the account check, which starts the payment
 * (the SDK pays with or without an account on the device); what 1 is the payment's result string,
 * "resultStatus={9000};memo={...};result={...}", which goes to the payer's result for its kind of
 * order: city 3 a recharge, city 4 a takeaway order, any other an order of the shops.
 */
class PayResultHandler extends Handler {

    final AlipayPayer outer;

    PayResultHandler(AlipayPayer outer) {
        this.outer = outer;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // For a part "result={abc}" this gives "abc"; a missing field gives "".
                final String resultStatus = readField((String) msg.obj, "resultStatus");
                final String resultInfo = readField((String) msg.obj, "result");
                // The payer's result methods always run on the UI thread, whatever looper this
                // handler runs on.
                outer.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (outer.cityId == 3) {
                            outer.onRechargeResult(resultInfo, resultStatus);
                        } else if (outer.cityId == 4) {
                            outer.onPayResult(resultInfo, resultStatus);
                        } else {
                            outer.onOrderPayResult(resultInfo, resultStatus);
                        }
                    }
                });
                break;
            }
            case 2:
                outer.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        outer.pay();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * The value between the braces after "key=" in the result string, "" when it is not there.
     */
    private static String readField(String result, String key) {
        // A null or empty result gives "" for every key.
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        for (String part : result.split(";")) {
            // The first part starting with key= wins; braces are stripped only when both ends have
            // one.
            if (part.startsWith(key + "=")) {
                String value = part.substring(key.length() + 1);
                if (value.startsWith("{") && value.endsWith("}")) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return "";
    }
}
