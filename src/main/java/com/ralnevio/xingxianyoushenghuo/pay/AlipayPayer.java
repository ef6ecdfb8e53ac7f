/*
 * Drives one Alipay payment for the order held in its fields. pay() builds a string of quoted
 * key=value pairs, RSA-signs it, URL-encodes the signature and hands the result to AlipayRunnable
 * on a new thread. Construction also starts CheckAccountRunnable right away. The on...Result
 * methods take a status string and react with dialogs, toasts, local broadcasts or a new order
 * screen, and the small callback classes call back into openOrderList or openMyOrders. Server
 * replies sent to uiHandler, a PayHandler on the main looper, reach handleNetStatus.
 */
package com.ralnevio.xingxianyoushenghuo.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralnevio.xingxianyoushenghuo.activity.MyOrderActivity;
import com.ralnevio.xingxianyoushenghuo.activity.takeaway.TakeAwayOrderListActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.data.helper.FindRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.helper.NetStatus;
import com.ralnevio.xingxianyoushenghuo.data.helper.TakeAwayRequestHelper;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayPayer {

    private String partner = "";
    private String sellerId = "";
    private String privateKey = "";
    private String extraData = "";
    /**
     * Chooses the last segment of the notify path in buildOrderInfo; it defaults to 1 and both
     * constructors overwrite it.
     */
    int cityId = 1;
    /**
     * Only mode 1 makes the failure and cancel dialogs navigate on confirm; only the longer
     * constructor can set another value.
     */
    private int orderMode = 1;
    Activity activity;
    /**
     * Set lazily by whichever worker thread, AlipayRunnable or CheckAccountRunnable, finds it null
     * first; the other thread then reuses that same instance.
     */
    PayResultHandler payHandler = null;
    /**
     * Bound to the main looper, so PayHandler.handleMessage runs on the UI thread even when a
     * message is posted from another thread.
     */
    private Handler uiHandler = new PayHandler(this, Looper.getMainLooper());


    private String subject, body, totalFee, orderId, orderCode, payDeadline;


    /**
     * Leaves payDeadline null, so buildOrderInfo uses the 15m timeout, and keeps orderMode at 1;
     * checkAccount starts its thread before the constructor returns.
     */
    public AlipayPayer(Activity activity, String partner, String sellerId, String privateKey, String extraData, String subject, String body, String totalFee, String orderId, String orderCode, int city) {
        this.activity = activity;
        this.partner = partner;
        this.sellerId = sellerId;
        this.privateKey = privateKey;
        this.extraData = extraData;
        this.subject = subject;
        this.body = body;
        this.totalFee = totalFee;
        this.orderId = orderId;
        this.orderCode = orderCode;
        this.cityId = city;
        checkAccount();
    }

    /**
     * Same as the shorter constructor, plus a pay deadline for it_b_pay and an order mode that
     * selects the dialog behaviour.
     */
    public AlipayPayer(Activity activity, String partner, String sellerId, String privateKey, String extraData, String subject, String body, String totalFee, String orderId, String orderCode, int city, String payDeadline, int orderMode) {
        this.activity = activity;
        this.partner = partner;
        this.sellerId = sellerId;
        this.privateKey = privateKey;
        this.extraData = extraData;
        this.subject = subject;
        this.body = body;
        this.totalFee = totalFee;
        this.orderId = orderId;
        this.orderCode = orderCode;
        this.cityId = city;
        this.payDeadline = payDeadline;
        this.orderMode = orderMode;
        checkAccount();
    }

    /**
     * Every reply first broadcasts the pay-refresh action. An info of exactly "500" opens
     * MyOrderActivity with code 2 and finishes this activity. Any other info is parsed as JSON,
     * and its msg is shown in a dialog whose confirm finishes the activity.
     */
    void handleNetStatus(NetStatus netStatus) {
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(new Intent("csl.order.pay.refresh.action"));
        if ("500".equals(netStatus.info)) {
            Intent intent = new Intent(activity, MyOrderActivity.class);
            intent.putExtra("code", 2);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.finish();
        } else {
            try {
                JSONObject object = new JSONObject(netStatus.info);
                String error = object.getString("msg");
                DialogUtils.showDialog(activity, "提示", "确认", error, new FinishCallback(this));
            } catch (JSONException e) {
                // Info that is not JSON, or that lacks a msg key, ends here: no dialog is shown
                // and the activity stays open.
                e.printStackTrace();
            }
        }
    }

    /**
     * Only status 9000 broadcasts the recharge-close action. Every other status, null included,
     * shows the recharge-failed dialog, and its null callback leaves the user on this screen.
     */
    final void onRechargeResult(String resultInfo, String resultStatus) {
        if (TextUtils.equals(resultStatus, "9000")) {
            // 支付成功
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("csl.recharge.money.close.broadcast"));
        } else {
            DialogUtils.showDialog(activity, "充值提示", "确定", "充值失败!", null);
        }
    }

    /**
     * Takeaway flow. The progress dialog is cancelled first for every status, which requires the
     * activity to be a BaseActivity or the cast throws ClassCastException. 9000 asks
     * TakeAwayRequestHelper for order status 2 and passes uiHandler; 8000 shows a processing
     * toast; 4000 and 6001 show failure or cancel dialogs; any other status does nothing more.
     */
    final void onPayResult(String resultInfo, String resultStatus) {
        ((BaseActivity) activity).cancelProgressDialog();
        if (TextUtils.equals(resultStatus, "9000")) {
            // 支付成功
            TakeAwayRequestHelper.outOrderStatusHandler(activity, orderCode, orderId, 2, uiHandler);
        } else if (TextUtils.equals(resultStatus, "8000")) {
            Toast.makeText(activity, "正在处理中...", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.equals(resultStatus, "4000")) {
            // In mode 1, confirming the dialog opens the order list through the callback; other
            // modes show different text and stay on this screen.
            if (orderMode == 1) {
                DialogUtils.showDialog(activity, "支付提示", "确定", "订单支付失败! 但您的订单已经产生,15分钟内未支付将会自动删除!", new PayFailedCallback(this));
            } else {
                DialogUtils.showDialog(activity, "支付提示", "确定", "订单支付失败! 但您的订单早已产生,如果15分钟内未支付将会自动删除!", null);
            }
        } else if (TextUtils.equals(resultStatus, "6001")) {
            if (orderMode == 1) {
                DialogUtils.showDialog(activity, "支付提示", "确定", "您取消了支付! 但您的订单已经产生,15分钟内未支付将会自动删除!", new PayCancelledCallback(this));
            } else {
                DialogUtils.showDialog(activity, "支付提示", "确定", "您取消了支付! 但您的订单早已产生,如果15分钟内未支付将会自动删除!", null);
            }
        }
    }

    /**
     * Branches the same way as onPayResult, but for the my-orders flow. Success goes through
     * FindRequestHelper.upgradeOrders, the mode-1 dialogs lead to openMyOrders, and no progress
     * dialog is cancelled.
     */
    final void onOrderPayResult(String resultInfo, String resultStatus) {
        if (TextUtils.equals(resultStatus, "9000")) {
            // 支付成功
            FindRequestHelper.upgradeOrders(activity, orderId, orderCode, 2, uiHandler);

        } else if (TextUtils.equals(resultStatus, "8000")) {
            Toast.makeText(activity, "正在处理中...", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.equals(resultStatus, "4000")) {
            if (orderMode == 1) {
                DialogUtils.showDialog(activity, "支付提示", "确定", "订单支付失败! 但您的订单已经产生,15分钟内未支付将会自动删除!", new PayFailedMyOrdersCallback(this));
            } else {
                DialogUtils.showDialog(activity, "支付提示", "确定", "订单支付失败! 但您的订单早已产生,如果15分钟内未支付将会自动删除!", null);
            }
        } else if (TextUtils.equals(resultStatus, "6001")) {
            if (orderMode == 1) {
                DialogUtils.showDialog(activity, "支付提示", "确定", "您取消了支付! 但您的订单已经产生,15分钟内未支付将会自动删除!", new PayCancelledMyOrdersCallback(this));
            } else {
                DialogUtils.showDialog(activity, "支付提示", "确定", "您取消了支付! 但您的订单早已产生,如果15分钟内未支付将会自动删除!", null);
            }
        }
        // Runs after every branch, unknown statuses included, so the order lists are told to
        // refresh whatever the outcome.
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(new Intent("csl.order.pay.refresh.action"));
    }

    /**
     * 打开订单列表
     */
    final void openOrderList() {
        // No flags are set, so the list is stacked onto the task as it stands; compare
        // openMyOrders.
        Intent intent = new Intent(activity, TakeAwayOrderListActivity.class);
        activity.startActivity(intent);
        activity.finish();
        System.gc();
    }

    final void openMyOrders() {
        // Uses code 1 here, against 2 in handleNetStatus. CLEAR_TOP reuses an existing
        // MyOrderActivity in the task by clearing whatever sits above it.
        Intent intent = new Intent(activity, MyOrderActivity.class);
        intent.putExtra("code", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * sign the order info. 对订单信息进行签名
     *
     * @param content
     *         待签名订单信息
     */
    public String sign(String content) {
        // Delegates to RsaSigner with the key passed to the constructor.
        return RsaSigner.sign(content, privateKey);
    }

    /**
     * create the order info. 创建订单信息
     */
    public String buildOrderInfo(String subject, String body, String price) {
        // Each value is wrapped in double quotes and pairs are joined with &, the same shape pay()
        // keeps when it appends sign and sign_type.
        String orderInfo = "partner=" + "\"" + partner + "\"";
        orderInfo += "&seller_id=" + "\"" + sellerId + "\"";
        // A fresh out_trade_no is generated on each call, so building the string twice gives two
        // different results.
        orderInfo += "&out_trade_no=" + "\"" + generateOutTradeNo() + "\"";
        orderInfo += "&subject=" + "\"" + subject + "\"";
        orderInfo += "&body=" + "\"" + body + "\"";
        orderInfo += "&total_fee=" + "\"" + price + "\"";

        // City 4 uses the same trailing segment as city 1. With orderId 123, city 4 ends the
        // notify path in /123/1, while city 3 ends it in /123/3.
        if (cityId == 4) {
            orderInfo += "&notify_url=" + "\"" + "http://www.payments.example/alipay/notify_url_1city/86/" + orderId + "/1" + "\"";
        } else {
            orderInfo += "&notify_url=" + "\"" + "http://www.payments.example/alipay/notify_url_1city/86/" + orderId + "/" + cityId + "\"";
        }
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        orderInfo += "&payment_type=\"1\"";
        orderInfo += "&_input_charset=\"utf-8\"";
        // A deadline that is empty, or that DateUtils.formatPayDeadline turns into an empty
        // string, falls back to a 15-minute timeout.
        if (TextUtils.isEmpty(payDeadline)) {
            orderInfo += "&it_b_pay=\"15m\"";
        } else {
            // The formatted value is written back into the field, so a later call starts from the
            // formatted text.
            payDeadline = DateUtils.formatPayDeadline(payDeadline);
            if (!TextUtils.isEmpty(payDeadline)) {
                orderInfo += "&it_b_pay=\"" + payDeadline + "\"";
            } else {
                orderInfo += "&it_b_pay=\"15m\"";
            }
        }
        orderInfo += "&return_url=\"m.alipay.com\"";
        return orderInfo;
    }

    /**
     * pay the order. 支付订单
     */
    public void pay() {
        // check to see if the necessary info is ready
        if (TextUtils.isEmpty(partner) || TextUtils.isEmpty(privateKey) || TextUtils.isEmpty(sellerId)) {
            // partner, privateKey and sellerId must all be non-empty. Otherwise a warning dialog
            // is shown and nothing is built, signed or sent.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("警告").setMessage("需要配置PARTNER | RSA_PRIVATE| SELLER").setPositiveButton("确定", new DismissDialogListener(this)).show();
            return;

        }

        // Uses the subject, body and totalFee given to the constructor, so the amount charged is
        // whatever text was passed in.
        String orderInfo = buildOrderInfo(subject, body, totalFee);

        String sign = sign(orderInfo);
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 encoding were unsupported, the signature would be appended unencoded.
            e.printStackTrace();
        }

        // 完整的符合支付宝参数规范的订单信息
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();


        // PayTask.pay runs inside AlipayRunnable on this new thread rather than on the calling
        // thread; its result is posted to payHandler as message what=1.
        AlipayRunnable payRunnable = new AlipayRunnable(this, payInfo);

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * check whether the device has authentication alipay account.<br/>
     * 查询终端设备是否存在支付宝认证账户
     */
    public void checkAccount() {
        // Runs the account check on its own thread; its boolean result is posted to payHandler as
        // message what=2.
        Runnable checkAccountRunnable = new CheckAccountRunnable(this);
        Thread checkAccountThread = new Thread(checkAccountRunnable);
        checkAccountThread.start();
    }

    /**
     * get the out_trade_no for an order. 获取外部订单号
     */
    public String generateOutTradeNo() {
        // The date part is always 10 characters. The random int adds up to 11 more (sign plus
        // digits), and substring keeps the first 15; for example, -1234567890 leaves the date part
        // followed by -1234.
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);

        Random r = new Random();
        key = key + r.nextInt();
        key = key.substring(0, 15);
        return key;
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    public String getSignType() {
        // pay() appends this after the sign field; RSA matches the RsaSigner used in sign.
        return "sign_type=\"RSA\"";
    }

}
