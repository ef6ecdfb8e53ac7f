/*
 * Shows the details of one order, which arrives as intent extras (a state number and a serialized
 * OrderBean), and for orders still awaiting payment lets the user pay again with Alipay or WeChat.
 * initWidget reads the extras, registers a local broadcast receiver and calls initView. initView
 * binds the views, lets setShowOrderState build the header for the state, then has setPublicInfo
 * fill in prices, address, payment method, discount flags and the product list. Clicks, the
 * network reply for request 4613 and the WeChat result code all act on the shared mOrderState and
 * mOrderBean fields. onDestroy unregisters the receiver and clears the handler.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.OrderBuyShopAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.takeaway.TypeFlagAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.CancelEntity;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.OrderBean;
import com.ralnevio.xingxianyoushenghuo.data.home.AppPaymentEntity;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayTypeFlagEntity;
import com.ralnevio.xingxianyoushenghuo.enums.PayWayType;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;
import com.ralnevio.xingxianyoushenghuo.utils.CountdownTextTimer;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.ralnevio.xingxianyoushenghuo.utils.HtmlTextUtils;
import com.ralnevio.xingxianyoushenghuo.utils.NumberFormatUtils;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.IListView;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.TitleBar2;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListDetailsActivity extends BaseActivity {

    /**
     * Bundle keys that launchActivity writes and initWidget reads back, so the two sides must use
     * the same strings.
     */
    private final static String ORDER_DETAILS_TYPE = "order_bean";
    private final static String PAYSTATE_TYPE = "pay_state";
    /**
     * Refreshed from the application in setShowOrderState; nothing else in this class reads it.
     */
    LoginBean mLoginBean;
    @BindView(id = R.id.tv_verify_code)
    private TextView verifyCodeTv;// 订单核销码
    // 订单状态
    int mOrderState;
    /**
     * Most methods dereference this without a null check, so the activity must be started with an
     * order in the extras; setPublicInfo is the only method that guards against null.
     */
    OrderBean mOrderBean;
    /**
     * Assigned only for state 1 (setWaitPayInfo) and states 2 and 3; for states 4 and 5 the bar is
     * built but not stored, so the field stays null.
     */
    TitleBar2 titleBar;
    TextView mSubmitTv;
    private TextView mStoreName;
    private TextView mfreightMoney;
    private TextView mReachMoneyTv;
    private TextView mCountMoney;
    private TextView mActualMoney;
    private LinearLayout mBottomLayout;
    private LinearLayout mLogisticsLayout;
    private TextView mLogisticsName;
    private TextView mLogisticsNumber;
    private TextView mConsigneeName;
    private TextView mAddressTv;
    private TextView mPayWayTv;
    private TextView mOrderNumber;
    private TextView mQrOrderTv;
    private TextView mInvoiceTitle;//发票抬头
    private TextView mEnterTimeTv;
    private TextView mPhoneTv;
    private TextView mMessageTv;
    private OrderBuyShopAdapter mOrderAdapter;
    private IListView mBuyShopLv;
    @BindView(id = R.id.lv_flag_info)
    private IListView mFlagLv;
    /**
     * Registered in initWidget and unregistered in onDestroy; both must stay paired.
     */
    private OrderListPayReceiver wxPaySuccedReceiver;
    private LocalBroadcastManager localBroadcastManager;
    private TextView mMessageTitleTv;
    private ImageView mMessageFlagIv;
    /**
     * Each ViewStub is inflated at most once, and only on the state path that needs it, because a
     * ViewStub throws if inflate is called a second time.
     */
    private ViewStub mCountTimeVs;
    private TextView countDownTimeTv;
    private ViewStub mHeadBgVs;
    /**
     * Set when the payment countdown has already expired on entry; onBackPressed then reopens the
     * order list before finishing.
     */
    boolean isCountTimeEnd = false;

    /**
     * Returns the label shown after "付款方式: ". For a points order (buy_type 1) it is the points
     * label plus "支付". Otherwise the cash-on-delivery code becomes "货到付款" for shipping_way 0 or
     * "到店付款" for any other way, and any other code is looked up by name in the configured payment
     * list to get its title.
     */
    private String getPayWayName(String name){
        if (mOrderBean.buy_type != 1) {
            // 货到付款按配送方式显示, 同提交订单页: 到店的订单为到店付款
            if (name.equals(PayWayType.fromIndex(1).getType())) {
                return mOrderBean.shipping_way == 0 ? "货到付款" : "到店付款";
            }
            // The payment list comes from the application's cached home result, and the first
            // entry whose name matches wins.
            List<AppPaymentEntity> mList = mAppcation.getHomeResult().getmPaymentList();
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).name.equals(name)) {
                    return mList.get(i).title;
                }
            }
        } else {
            return ExchangeConfig.pointsLabel + "支付";
        }
        // Fallback when no configured entry matches the name, so the label ends with a blank.
        return " ";
    }

    /**
     * All views must be found before setShowOrderState and setPublicInfo run, because both write
     * to them. The three ids given this activity as click listener are the ones widgetClick
     * switches on.
     */
    private void initView() {
        mStoreName = (TextView) findViewById(R.id.tv_stroe_name);
        mfreightMoney = (TextView) findViewById(R.id.tv_freight_money);
        mReachMoneyTv = (TextView) findViewById(R.id.tv_reach_money);
        mCountMoney = (TextView) findViewById(R.id.tv_count_money);
        mActualMoney = (TextView) findViewById(R.id.tv_actual_moeny);
        mBottomLayout = (LinearLayout) findViewById(R.id.bottom_buy_layout);


        mLogisticsLayout = (LinearLayout) findViewById(R.id.ll_logistics_info);
        mLogisticsName = (TextView) findViewById(R.id.tv_logistics_name);
        mLogisticsNumber = (TextView) findViewById(R.id.tv_logistics_number);

        mConsigneeName = (TextView) findViewById(R.id.tv_consignee_name);
        mAddressTv = (TextView) findViewById(R.id.tv_address);
        mPayWayTv = (TextView) findViewById(R.id.tv_pay_way);
        mOrderNumber = (TextView) findViewById(R.id.tv_order_number);
        mQrOrderTv = (TextView) findViewById(R.id.tv_order_qr);

        mEnterTimeTv = (TextView) findViewById(R.id.tv_enter_time);
        mPhoneTv = (TextView) findViewById(R.id.tv_phone);
        mSubmitTv = (TextView) findViewById(R.id.submit_tv);
        mMessageTv = (TextView) findViewById(R.id.tv_message);
        mInvoiceTitle = (TextView) findViewById(R.id.tv_invoice_title);
        mBuyShopLv = (IListView) findViewById(R.id.lv_buy_good);
        mCountTimeVs = (ViewStub) findViewById(R.id.vs_counttime);
        mHeadBgVs = (ViewStub) findViewById(R.id.vs_head_bg);
        mBottomLayout.setOnClickListener(this);
        mQrOrderTv.setOnClickListener(this);
        mLogisticsLayout.setOnClickListener(this);
        mBuyShopLv.setOnItemClickListener(new OrderProductClickListener(this));

        // The state-specific header and title bar are built first, then the fields that every
        // state shares.
        setShowOrderState();
        setPublicInfo();
    }
    /**
     * Packs the state and the order under the two keys that initWidget reads, then starts this
     * activity.
     */
    public static void launchActivity(Context context, int orderStates, OrderBean orderDetailBean) {

        Bundle bundle = new Bundle();
        bundle.putInt(PAYSTATE_TYPE, orderStates);
        bundle.putSerializable(ORDER_DETAILS_TYPE, orderDetailBean);
        ActivityLauncher.launch(context, OrderListDetailsActivity.class, bundle);
    }
    /**
     * 携带取消信息跳转到我的订单列表
     */
    final void refreshOrderList() {
        // Opens MyOrderActivity with the current state under "code" and a CancelEntity built from
        // the order id, the shop id and that state as the cancel type.
        Bundle bundle = new Bundle();
        bundle.putInt("code", mOrderState);
        CancelEntity cancelEntity = new CancelEntity();
        cancelEntity.setOrderId(mOrderBean.orderid);
        cancelEntity.setShopId(mOrderBean.company_id);
        cancelEntity.setCancelType(mOrderState);
        bundle.putSerializable("cancelKey", cancelEntity);
        ActivityLauncher.launch(this, MyOrderActivity.class, bundle);

    }


    /**
     * 支付宝支付
     */
    private void sendAlipayPayThread(String orderNumber, String orderTime, String totalPay) {
        // The configured payment entries are searched for "alipay"; if none matches, no payment
        // task starts.
        Iterator<AppPaymentEntity> payments = mAppcation.getHomeResult().getmPaymentList().iterator();
        // 在列表中查找支付宝支付方式
        while (payments.hasNext()) {
            // Only the first entry named "alipay" is used, because the loop breaks after starting
            // its task.
            AppPaymentEntity payment = payments.next();
            if (payment.name.equals("alipay")) {
                // The order id, add time and actual fee passed in by widgetClick become the task's
                // order number, time and total. The matching payment entry is handed to execute.
                OrderAlipayPaymentTask payTask = new OrderAlipayPaymentTask(OrderListDetailsActivity.this,
                        totalPay, orderNumber, orderTime);
                payTask.execute(payment);
                break;
            }
        }
    }
    /**
     * 取消订单
     */
    private void setCancelOrderRightBtn() {

        // Puts the cancel-confirmation handler on the right button of the title bar, which the
        // caller must already have built.
        titleBar.setRightCallback(new OrderCancelConfirmListener(this));
    }

    /**
     * 支付成功的订单信息
     */
    private void setPaySuccedInfo() {
        // A paid order needs no pay button. The header stub is inflated before its title and flag
        // views are looked up.
        mSubmitTv.setVisibility(View.GONE);
        mHeadBgVs.inflate();
        mMessageTitleTv = (TextView) findViewById(R.id.tv_message_title);
        mMessageFlagIv = (ImageView) findViewById(R.id.iv_message_flag);
        // State 2 (awaiting shipment). With shipping_way 0 it shows a delivery wait message. For
        // any other way it shows the in-store message, shows the verify code only when one is
        // present, and shows the QR button.
        if (mOrderState == 2) {
            titleBar = TopBarFactory.buildOrderDetailCancelBar(this);
            setCancelOrderRightBtn();
            if (mOrderBean.shipping_way == 0) {
                mMessageTitleTv.setText("等待商家发货中...");
                mMessageFlagIv.setImageResource(R.drawable.order_wait_send_img);
            } else {
                mMessageTitleTv.setText("您的订单已生效,请生成二维码让商家扫一扫");
                mMessageFlagIv.setImageResource(R.drawable.order_wait_send_img);
                if (!TextUtils.isEmpty(mOrderBean.verify_code)) {
                    verifyCodeTv.setVisibility(View.VISIBLE);
                    verifyCodeTv.setText(Html.fromHtml(HtmlTextUtils.colorText("验证码: ", mOrderBean.verify_code, getResources().getColor(R.color.red_df))));
                }
                mQrOrderTv.setVisibility(View.VISIBLE);
            }
            // The flag image is 100dp tall, aligned to the parent's right edge with a 20dp margin.
            // States 3 and 4 repeat this layout; state 5 leaves out the margin.
            RelativeLayout.LayoutParams flagParams  = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(mContext, 100));
            flagParams.rightMargin = DensityUtils.dpToPx(mContext, 20);
            flagParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mMessageFlagIv.setLayoutParams(flagParams);
        } else if (mOrderState == 3) {
            titleBar = TopBarFactory.buildOrderDetailCancelBar(this);
            setCancelOrderRightBtn();
            mMessageTitleTv.setText("商家已发货,等待发货!");
            mMessageFlagIv.setImageResource(R.drawable.order_wait_receiving_img);
            RelativeLayout.LayoutParams flagParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(mContext, 100));
            flagParams.rightMargin = DensityUtils.dpToPx(mContext, 20);
            flagParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mMessageFlagIv.setLayoutParams(flagParams);
            mLogisticsLayout.setVisibility(View.VISIBLE);
            mLogisticsName.setText("物流名称: " + mOrderBean.express_company);
            mLogisticsNumber.setText(Html.fromHtml(HtmlTextUtils.colorText("物流编号: ", mOrderBean.express_no, getResources().getColor(R.color.red_e9))));
        } else if (mOrderState == 4) {
            // The built bar is not stored in titleBar here, so the right callback at the end of
            // this method is skipped for this state.
            TopBarFactory.buildOrderDetailTitleBar(this);
            mMessageTitleTv.setText("交易成功!");
            mMessageFlagIv.setImageResource(R.drawable.order_buy_succed_img);
            RelativeLayout.LayoutParams flagParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(mContext, 100));
            flagParams.rightMargin = DensityUtils.dpToPx(mContext, 20);
            flagParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mMessageFlagIv.setLayoutParams(flagParams);

            mLogisticsLayout.setVisibility(View.VISIBLE);
            mLogisticsLayout.setVisibility(View.VISIBLE);
            mLogisticsName.setText("物流名称: " + mOrderBean.express_company);
            mLogisticsNumber.setText(Html.fromHtml(HtmlTextUtils.colorText("物流编号: ", mOrderBean.express_no, getResources().getColor(R.color.red_e9))));
        } else if (mOrderState == 5) {
            TopBarFactory.buildOrderDetailTitleBar(this);
            RelativeLayout.LayoutParams flagParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(mContext, 100));
            flagParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mMessageFlagIv.setLayoutParams(flagParams);
            // order_status 7 selects the text for a cancellation still in progress; any other
            // status gets the refunded text.
            if (mOrderBean.order_status == 7) {
                mMessageTitleTv.setText("取消订单申请中");
            } else {
                mMessageTitleTv.setText("您已申请取消订单,已退款");
            }
            mMessageFlagIv.setImageResource(R.drawable.order_buy_refund_img);
        }
        // For states 2 and 3 this runs after setCancelOrderRightBtn, so the bar is given a second
        // right callback. For states 4 and 5 titleBar is still null and nothing is set.
        if (titleBar != null)
            titleBar.setRightCallback(new OrderCancelClickListener(this));
    }

    /**
     * 订单信息
     */
    private void setPublicInfo() {
        // Nothing is filled in without an order, so the views keep their layout defaults.
        if (mOrderBean == null)
            return;
        mStoreName.setText(mOrderBean.shop_name);

        //总额
        String moneyTotal;
        //实付款
        String actualPayMoney;
        // buy_type 1 is a points purchase: both totals show jfcount plus the points label.
        // Otherwise the money symbol is prefixed to total_fee and actual_fee, for example the
        // symbol followed by "25.00".
        if (mOrderBean.buy_type == 1) {
            moneyTotal = mOrderBean.jfcount + ExchangeConfig.pointsLabel;
            actualPayMoney = mOrderBean.jfcount + ExchangeConfig.pointsLabel;
        } else {
            moneyTotal = getResources().getString(R.string.money_symbol) + mOrderBean.total_fee;
            actualPayMoney = getResources().getString(R.string.money_symbol) + mOrderBean.actual_fee;
        }

        // The item count is the size of the order's sub list; the line is left unset when that
        // list is null.
        if (mOrderBean.sub != null)
            mCountMoney.setText(Html.fromHtml(HtmlTextUtils.colorText("共" + mOrderBean.sub.size() + "件 ", moneyTotal, getResources().getColor(R.color.red_fe))));
        // A fee such as "0" or "0.00" parses to 0.0 and shows "免运费". An empty fee falls through to
        // the else branch and shows the symbol with nothing after it. A non-numeric fee makes
        // Double.valueOf throw NumberFormatException.
        if(!StringUtils.isEmpty(mOrderBean.shipping_fee) && Double.valueOf(mOrderBean.shipping_fee)==0.0){
            mfreightMoney.setText("免运费");
        }else{
            mfreightMoney.setText(Html.fromHtml(HtmlTextUtils.colorText("运费 ", getResources().getString(R.string.money_symbol) + mOrderBean.shipping_fee, getResources().getColor(R.color.red_fe))));
        }
        mActualMoney.setText(Html.fromHtml(HtmlTextUtils.colorText("实付款 ", actualPayMoney, getResources().getColor(R.color.red_fe))));
        mConsigneeName.setText("收货人: " + mOrderBean.consignee);
        mPhoneTv.setText("电  话: " + mOrderBean.mobile);
        if(!StringUtils.isEmpty(mOrderBean.address)){
            mAddressTv.setText("地  址: " + mOrderBean.address);
        }else{
            mAddressTv.setVisibility(View.GONE);
        }
        // For shipping_way 1 the planned date and time show as the arrival time. The group_buy
        // check below runs afterwards and, when it applies, replaces that text with the validity
        // time. When neither applies, the view keeps its layout visibility.
        if (mOrderBean.shipping_way == 1) {
            if (!StringUtils.isEmpty(mOrderBean.planned_date) && !StringUtils.isEmpty(mOrderBean.planned_time)) {
                mEnterTimeTv.setVisibility(View.VISIBLE);
                mEnterTimeTv.setText("到店时间: " + mOrderBean.planned_date + " " + mOrderBean.planned_time);
            } else {
                mEnterTimeTv.setVisibility(View.GONE);
            }
        }
        if (mOrderBean.group_buy == 1) {
            if (!StringUtils.isEmpty(mOrderBean.planned_date) && !StringUtils.isEmpty(mOrderBean.planned_time)) {
                mEnterTimeTv.setVisibility(View.VISIBLE);
                mEnterTimeTv.setText("有效时间: " + mOrderBean.planned_date + " " + mOrderBean.planned_time);
            } else {
                mEnterTimeTv.setVisibility(View.GONE);
            }
        }
        // The discount rows are a spend-and-save entry (only when both amounts are nonzero), a
        // balance deduction (type 3) and a coupon (type 2), added in that order.
        List<TakeAwayTypeFlagEntity> flagEntities = new ArrayList<>();
        if (mOrderBean.deduct_cost != 0 && mOrderBean.deduct_money != 0) {
            TakeAwayTypeFlagEntity freeFaretakeAway = new TakeAwayTypeFlagEntity();
            freeFaretakeAway.enoughMoney = "" + mOrderBean.deduct_cost;
            freeFaretakeAway.subtractMoney = "" + mOrderBean.deduct_money;
            flagEntities.add(freeFaretakeAway);
        }
        //余额抵扣
        if(mOrderBean.balance != 0) {
            TakeAwayTypeFlagEntity balance = new TakeAwayTypeFlagEntity();
            balance.type = 3;
            balance.subtractMoney = "" + mOrderBean.balance;
            flagEntities.add(balance);
        }

        // 未使用优惠券时 id 为 0，不显示
        if(!TextUtils.isEmpty(mOrderBean.coupon_id) && !mOrderBean.coupon_id.equals("0")){
            TakeAwayTypeFlagEntity coupon = new TakeAwayTypeFlagEntity();
            coupon.type = 2;
            if(!TextUtils.isEmpty(mOrderBean.coupon_type))
                coupon.couponType = Integer.valueOf(mOrderBean.coupon_type);
            coupon.subtractMoney = mOrderBean.coupon_fee;
            flagEntities.add(coupon);
        }

        // Shown only when both the threshold and the return amount are nonzero. Each double is
        // turned into a string such as "100.0" and passed through trimTrailingZeros before being
        // placed in the text.
        if (mOrderBean.return_cost != 0 && mOrderBean.return_money != 0) {
            //订单满多少返多少的优惠金额
            mReachMoneyTv.setText("满" + NumberFormatUtils.trimTrailingZeros("" +mOrderBean.return_cost) + "元返" + NumberFormatUtils.trimTrailingZeros("" +mOrderBean.return_money) + "元优惠券,下次购买即可使用!");
            mReachMoneyTv.setVisibility(View.VISIBLE);
        }
        TypeFlagAdapter mFlagAdapter = new TypeFlagAdapter(mContext, flagEntities);
        mFlagLv.setAdapter(mFlagAdapter);
        // The method with code 4 always uses the name lookup. Any other method whose actual_fee
        // parses to zero, such as "0.00", is shown as paid from the balance, because nothing was
        // left to pay another way.
        if(mOrderBean.pay_way.equals(PayWayType.fromCode(4).getCode())){
            mPayWayTv.setText("付款方式: " + getPayWayName(mOrderBean.pay_way));
        }else if( Double.valueOf(mOrderBean.actual_fee) == 0){
            mPayWayTv.setText("付款方式: " + "余额支付");
        }else{
            mPayWayTv.setText("付款方式: " + getPayWayName(mOrderBean.pay_way));
        }
        mOrderNumber.setText("订单编号: " + mOrderBean.order_no);
        if (!StringUtils.isEmpty(mOrderBean.invoice_title)) {
            mInvoiceTitle.setText("发票抬头: " + mOrderBean.invoice_title);
            mInvoiceTitle.setVisibility(View.VISIBLE);
        } else {
            mInvoiceTitle.setVisibility(View.GONE);
        }
        mMessageTv.setText("留  言: " + mOrderBean.remarks);

        // The product list adapter is given the whole order.
        mOrderAdapter = new OrderBuyShopAdapter(mOrderBean);
        mBuyShopLv.setAdapter(mOrderAdapter);
    }

    /**
     * 根据不同的订单状态,设置需要显示的控件
     * 1:待付款
     * 2:待发货
     * 3:待收货
     * 4:完成交易
     * 5:待退款
     */
    private void setShowOrderState() {
        // State 1 takes the waiting-for-payment path and every other value takes the paid path.
        // There, values other than 2 to 5 only hide the pay button and inflate the header.
        mLoginBean = mAppcation.getLoginBean();
        if (mOrderState == 1) {
            setWaitPayInfo();
        } else {
            setPaySuccedInfo();
        }
    }

    /**
     * 待付款信息
     */
    private void setWaitPayInfo() {
        // A waiting order gets the cancel bar, a custom back handler and the countdown stub.
        titleBar = TopBarFactory.buildOrderDetailCancelBar(this);
        setCancelOrderRightBtn();
        titleBar.setBackCallback(new OrderBackClickListener(this));
        mCountTimeVs.inflate();
        countDownTimeTv = (TextView) findViewById(R.id.tv_count_down_time);

        // getRemainingSeconds returns the string "false" once the payment window is over;
        // otherwise a numeric string that Long.parseLong reads as the timer's start value.
        String countDownTime = DateUtils.getRemainingSeconds(mOrderBean.add_time);

        if (countDownTime.equals("false")) {
            // With no time left the pay button is hidden, and leaving the screen reopens the order
            // list.
            isCountTimeEnd = true;
            mSubmitTv.setVisibility(View.GONE);
        } else {
            // The raw countdown string is also stored as the view's tag.
            countDownTimeTv.setTag(countDownTime);
            CountdownTextTimer timer = new CountdownTextTimer(Long.parseLong(countDownTime), 10, countDownTime, 2);
            timer.start();
            timer.setTextView(countDownTimeTv);
            timer.setFinishListener(new OrderCountdownEndListener(this));
        }
    }
    /**
     * 微信支付结果处理
     */
    final void weixinPayToOrder(int resultCode) {

        // The progress dialog shown before the WeChat payment started is dismissed whatever the
        // result.
        cancelProgressDialog();
        switch (resultCode) {
            // 201 is a failed payment: the dialog's callback leads back to the order list. 202 is
            // a payment the user cancelled and has no callback. Any other code only dismisses the
            // progress dialog.
            case 201:
                DialogUtils.showConfirmDialog(mContext, "提示", "确定", "支付失败!但您的订单已经生成,请及时支付,订单将于15分钟后自动删除!"
                        , new OrderListToMyOrderCallback(this));
                break;
            case 202:
                DialogUtils.showConfirmDialog(mContext, "提示", "确定", "您取消了支付,但您的订单已经生成,请及时支付,订单将于15分钟后自动删除!"
                        , null);
                break;
            default:
                break;
        }
    }
    @Override
    protected void dispatchNetResponse(String returnCode, int recognition, String response, Object obj) {
        // Only request 4613 is handled. Its reply re-enables the title bar's right button before
        // the body is parsed.
        switch (recognition) {
            case 4613:
                titleBar.setRightEnabled(true);
                try {
                    JSONObject reasonObject = new JSONObject(response);
                    String message = reasonObject.getString("msg");
                    // On return code "500" the "msg" field is itself a JSON string. Its
                    // "order_desc" is toasted and the order list is reopened. Any other code
                    // toasts "msg" as it is. A JSON parse failure produces no toast.
                    if("500".equals(returnCode)){
                        reasonObject = new JSONObject(message);
                        ViewInject.toast(reasonObject.getString("order_desc"));
                        refreshOrderList();
                    }else{
                        ViewInject.toast(message);
                    }
                } catch (JSONException e) {
                }
                break;
        }
    }
    @Override
    public void initWidget() {
        // getExtras must be non-null, so the activity has to be started with a bundle such as the
        // one launchActivity builds.
        mOrderState = getIntent().getExtras().getInt(PAYSTATE_TYPE);
        mOrderBean = (OrderBean) getIntent().getExtras().getSerializable(ORDER_DETAILS_TYPE);
        // The receiver is registered before initView so it is in place before any payment can
        // start from this screen.
        IntentFilter commentCountFilter = new IntentFilter("csl.find.shop.pay.succed.broadcast");
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        wxPaySuccedReceiver = new OrderListPayReceiver(this);
        localBroadcastManager.registerReceiver(wxPaySuccedReceiver, commentCountFilter);
        initView();
    }
    @Override
    public void onBackPressed() {
        // Back does not call the superclass. It reopens the order list when the countdown has
        // ended, then always finishes.
        if (isCountTimeEnd)
            refreshOrderList();
        finish();
    }
    @Override
    public void setRootView() {
        setContentView(R.layout.order_publish_details_activity);
    }

    /**
     * onDestroy passes null to removeCallbacksAndMessages, which drops every pending callback and
     * message on this handler.
     */
    Handler updateHandler = new OrderListStatusHandler(this);
    @Override
    protected void onDestroy() {
        super.onDestroy();
        updateHandler.removeCallbacksAndMessages(null);
        localBroadcastManager.unregisterReceiver(wxPaySuccedReceiver);
        System.gc();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from another app for a WeChat order, the progress dialog shown before launching
        // WeChat is dismissed. pay_way must be non-null here.
        if (mOrderBean != null && mOrderBean.pay_way.equals("weixin")){
            cancelProgressDialog();
        }
    }

    @Override
    public void widgetClick(View v) {
        // The pay button acts on the order's stored method: code 0 starts Alipay, code 2 starts
        // WeChat only when the WeChat app is installed, and code 3 does nothing.
        switch (v.getId()) {
            case R.id.bottom_buy_layout:
                if (mOrderBean.pay_way.equals(PayWayType.fromCode(0).getCode())) {//支付宝支付
                    // The order id, add time and actual fee become the Alipay task's order number,
                    // time and total.
                    sendAlipayPayThread(mOrderBean.orderid, mOrderBean.add_time, mOrderBean.actual_fee);
                } else if (mOrderBean.pay_way.equals(PayWayType.fromCode(2).getCode())) {//微信支付
                    // 检测是否有微信客户端
                    IWXAPI msgApi = WXAPIFactory.createWXAPI(OrderListDetailsActivity.this, null);
                    boolean isHaveWeixin = msgApi.isWXAppInstalled();
                    if (isHaveWeixin) {
                        showProgressDialog("支付正在处理中...");
                        // The WeChat payment work runs on a new background thread after the
                        // progress dialog is shown.
                        new Thread(new OrderWeixinPayRunnable(this)).start();
                    } else
                        ViewInject.toast(getResources().getString(R.string.hint_no_install_weixin));
                } else if (mOrderBean.pay_way.equals(PayWayType.fromCode(3).getCode())) {
                }
                break;
            case R.id.ll_logistics_info://查看物流
                Bundle bundle1 = new Bundle();
                // The tracking page URL carries express_type and express_no. String.valueOf turns
                // a null number into the text "null".
                bundle1.putString("uri_key", String.format("https://www.orders.example/wweb_8/express.php?type=%1$s&postid=%2$s", String.valueOf(mOrderBean.express_type), String.valueOf(mOrderBean.express_no)));
                bundle1.putString("name",getString(R.string.title_webview_order_logistics));
                showActivity(this, WebViewActivity.class, bundle1);
                break;
            case R.id.tv_order_qr://生成二维码
                Bundle bundle = new Bundle();
                // The QR code screen needs only the order id.
                bundle.putString("order_id", mOrderBean.orderid);
                showActivity(this, OrderQRCodeActivity.class, bundle);
                break;
        }
    }
}
