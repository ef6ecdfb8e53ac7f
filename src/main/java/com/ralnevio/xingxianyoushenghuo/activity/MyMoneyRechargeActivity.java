/*
 * Wallet recharge screen where the user picks an amount and a payment method, then taps the bottom
 * bar to pay. Payment methods come from the application's home result with "cash" excluded, and
 * the amount comes either from the preset grid or, when entered from the one-shop flow, from
 * intent extras. widgetClick validates payMoney and calls rechargeDepositorder. That method either
 * opens StripePayActivity directly or sends a deposit-order request whose task 4869 response is
 * handed to the Alipay or WeChat payer. mPaySelectPosition indexes mPaymentList both when the
 * order is made and when its response is handled. A local broadcast receiver is registered in
 * initWidget and unregistered in onDestroy.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.pay.AlipayPayer;
import com.ralnevio.xingxianyoushenghuo.adapter.InputMoneyAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.find.PayWayAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.find.AddOrderEntity;
import com.ralnevio.xingxianyoushenghuo.data.find.PayWayEntity;
import com.ralnevio.xingxianyoushenghuo.data.helper.MineRemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.home.AppPaymentEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppWeiXinEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.RechargePayBean;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.InputMoneyEntity;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.IListView;
import com.ralnevio.xingxianyoushenghuo.wxapi.WeixinPayHelper;
import com.ralnevio.xingxianyoushenghuo.wxapi.weixin.pay.order.config.WeixinPayConfig;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * @className 同城钱包充值界面
 */
public class MyMoneyRechargeActivity extends BaseActivity {

    private LoginBean mLoginBean;

    /**
     * When the intent's WHERE_COME_FLAG extra equals this value, the amount is taken from the
     * RECHARGE_MONEY_NUMBER extra and the preset grid is hidden.
     */
    public static final int ONE_SHOP_COME_IN = 1;
    //来自哪里
    public static final String WHERE_COME_FLAG = "wherecomein";

    @BindView(id = R.id.input_rechMoney_tv)
    private TextView inputRechMoneyTv;

    /**
     * 充值金额
     */
    public static final String RECHARGE_MONEY_NUMBER = "oneshop_recharge_moeny";

    /**
     * 广播关闭充值界面
     */
    private RechargeCloseReceiver updateMoneyReceiver;

    private LocalBroadcastManager localBroadcastManager;

    /**
     * 付款项
     */
    @BindView(id = R.id.input_rechMoney_layout)
    private LinearLayout inputRechMoneyLayout;

    /**
     * Declared clickable, so taps reach widgetClick; hidden by setPayWay when no payment method is
     * available.
     */
    @BindView(click = true, id = R.id.bottom_bar_view)
    RelativeLayout bottomBarView;

    /**
     * 选择充值金额
     */
    @BindView(id = R.id.select_rechMoney_layout)
    private LinearLayout selectRechMoneyLayout;

    /**
     * Index into mPaymentList, starting at 0 and given to PayWayAdapter as the initial selection;
     * it must still point at the method used for the order when the 4869 response arrives.
     */
    int mPaySelectPosition = 0;

    @BindView(id = R.id.recMoney_rem_tv)
    private TextView recMoneyRemTv;

    PayWayAdapter mOrderPayTypeAdapter;

    /**
     * 选择充值金额列表
     */
    @BindView(id = R.id.select_rechMoney_gv)
    private GridView selectRechMoneyGv;

    /**
     * 支付方式列表
     */
    @BindView(id = R.id.pay_way_list)
    private IListView payWayList;

    /**
     * 选择充值金额列表Adapter
     */
    private InputMoneyAdapter inputMoneyAdapter;

    /**
     * 选择充值金额列表entity
     */
    List<InputMoneyEntity> mMoneyEntityList;

    /**
     * 支付类型
     */
    private List<PayWayEntity> mPaymentList;

    /**
     * 支付宝
     */
    private AppPaymentEntity apliayPaymentEntity;

    /**
     * 充值费用
     */
    String payMoney;

    /**
     * The manager is fetched in initWidget to register there and reused to unregister in
     * onDestroy.
     */
    public MyMoneyRechargeActivity() {
    }

    /**
     * 生成充值订单
     */
    private void rechargeDepositorder() {
        // The WeChat install check runs before the bar is disabled, so a missing app only shows a
        // toast and the bar stays usable.
        if (mPaymentList.get(mPaySelectPosition).payType.equals("weixin")) {
            //判断是否安装微信
            IWXAPI api = WXAPIFactory.createWXAPI(this, null);
            if (!api.isWXAppInstalled()) {
                ViewInject.toast(getResources().getString(R.string.hint_no_install_weixin));
                return;
            }
        }
        // The bar is disabled to block repeat orders; the Stripe path and the task 4869 response
        // enable it again, so only the missing-user return leaves it disabled.
        bottomBarView.setEnabled(false);
        // The user is re-read from preferences on every order rather than cached.
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        // Stripe needs no server order here: the publishable key is looked up by name and passed
        // with the amount to StripePayActivity; if no entity is named "stripe", nothing opens.
        if (mPaymentList.get(mPaySelectPosition).payType.equals("stripe")) {
            List<AppPaymentEntity> paymentEntities = mAppcation.getHomeResult().getmPaymentList();
            for (AppPaymentEntity paymentEntity : paymentEntities) {
                if (paymentEntity.name.equals("stripe")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_APPKEY", paymentEntity.config.publishable_key);
                    bundle.putString("KEY_MONEY", payMoney);
                    bundle.putInt("KEY_TYPE", 3);
                    showActivity(this, StripePayActivity.class, bundle);
                    break;
                }
            }
            // Re-enabled at once because this path sends no network request.
            bottomBarView.setEnabled(true);
        } else {
            if (mLoginBean == null || TextUtils.isEmpty(mLoginBean.id)) {
                return;
            }
            // The dialog is cancelled when the 4869 response arrives.
            showProgressDialog("努力提交充值数据中...");
            //生成充值订单
            MineRemoteRequestHelper.sendDepositorderThread(this, mLoginBean.id, mPaymentList.get(mPaySelectPosition).payType, payMoney);
        }
    }

    /**
     * Builds one PayWayEntity per payment entity except "cash", keeping server order. Example:
     * alipay, cash, weixin become positions 0 and 1. The alipay entity is kept so its config can
     * be used later, and types other than alipay, weixin and stripe get no icon set.
     */
    private void setPayWay() {
        List<AppPaymentEntity> paymentEntities = mAppcation.getHomeResult().getmPaymentList();
        mPaymentList = new ArrayList<>();
        for (AppPaymentEntity paymentEntity : paymentEntities) {
            if (!paymentEntity.name.equals("cash")) {
                PayWayEntity payWayEntity = new PayWayEntity();
                payWayEntity.payType = paymentEntity.name;
                payWayEntity.payName = paymentEntity.title;
                if (paymentEntity.name.equals("alipay")) {
                    apliayPaymentEntity = paymentEntity;
                    payWayEntity.url = R.drawable.cs_ai_pay;
                } else if (paymentEntity.name.equals("weixin")) {
                    payWayEntity.url = R.drawable.cs_wx_pay;
                } else if (paymentEntity.name.equals("stripe")) {
                    payWayEntity.url = R.drawable.cs_stripe_pay;
                }
                mPaymentList.add(payWayEntity);
            }
        }

        // With no method left the pay bar is hidden, so no order can be started.
        if (mPaymentList.size() == 0) {
            bottomBarView.setVisibility(View.GONE);
        }

        mOrderPayTypeAdapter = new PayWayAdapter(this, mPaymentList, mPaySelectPosition);
        payWayList.setAdapter(mOrderPayTypeAdapter);
        payWayList.setOnItemClickListener(new MyMoneyRechargePayTypeClickListener(this));
    }

    /**
     * 设置金额选择
     */
    private void setRechargeInfo() {
        // Six grid entries; the five preset amounts get status 0 and only "其它金额" gets status 1.
        mMoneyEntityList = new ArrayList<InputMoneyEntity>();
        String[] strings = {"10", "20", "30", "50", "100", "其它金额"};
        for (int i = 0; i < strings.length; i++) {
            InputMoneyEntity inputMoneyEntity = new InputMoneyEntity();
            inputMoneyEntity.money = strings[i];
            if (!strings[i].equals("其它金额")) {
                inputMoneyEntity.status = 0;
            } else {
                inputMoneyEntity.status = 1;
            }
            mMoneyEntityList.add(inputMoneyEntity);
        }
        inputMoneyAdapter = new InputMoneyAdapter(this, mMoneyEntityList);
        selectRechMoneyGv.setAdapter(inputMoneyAdapter);
        //充值金额选择
        inputMoneyAdapter.setOnPositionChangedListener(new RechargeMoneySelectListener(this));
    }

    @Override
    public void setRootView() {
        this.setContentView(R.layout.my_money_recharge_layout);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        //标题栏
        TopBarFactory.buildRechargeBar(this);

        // 关闭当前页面
        updateMoneyReceiver = new RechargeCloseReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("csl.recharge.money.close.broadcast");
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(updateMoneyReceiver, intentFilter);

        // The hint text is built from two string resources around the configured coin label.
        recMoneyRemTv.setText(getString(R.string.my_money_recharge_money_before) + ExchangeConfig.cityCoinLabel + getString(R.string.my_money_recharge_money_end));

        // Defaults to 0 when the extra is absent, which keeps the preset grid path.
        int whereComeFlag = getIntent().getIntExtra(WHERE_COME_FLAG, 0);

        // The grid is always built; the one-shop path then hides its layout.
        setRechargeInfo();

        if (whereComeFlag == ONE_SHOP_COME_IN) { // 来自云购
            // In this path payMoney is fixed from the extras and shown through a format string
            // instead of being chosen in the grid.
            payMoney = getIntent().getExtras().getString(RECHARGE_MONEY_NUMBER);
            String rechargeMoney = String.format(getString(R.string.my_money_need_recharge_money_ren), payMoney);
            inputRechMoneyTv.setText(rechargeMoney);

            selectRechMoneyLayout.setVisibility(View.GONE);
            inputRechMoneyLayout.setVisibility(View.VISIBLE);
        }

        // Must run after the views are bound because it reads the application's home result and
        // fills payWayList.
        setPayWay();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initWidget, using the same manager and receiver.
        localBroadcastManager.unregisterReceiver(updateMoneyReceiver);
    }

    @Override
    protected void dispatchNetResponse(String netMothed, int netTaskID, String errString, Object data) {
        super.dispatchNetResponse(netMothed, netTaskID, errString, data);
        switch (netTaskID) {
            //生成充值订单返回
            case 4869: {
                // The dialog is cancelled and the bar re-enabled for every 4869 response,
                // including failures, so the user can retry.
                cancelProgressDialog();
                bottomBarView.setEnabled(true);
                if (netMothed.equals("500")) {
                    RechargePayBean rechargePayBean = (RechargePayBean) data;
                    if (null != rechargePayBean) {
                        // apliayPaymentEntity is only set when alipay appeared in the payment
                        // list, which is also the only way this branch can be selected.
                        if (mPaymentList.get(mPaySelectPosition).payType.equals("alipay")) { //支付宝
                            AppPaymentEntity.PaymentConfig paymentConfig = apliayPaymentEntity.config;
                            new AlipayPayer(MyMoneyRechargeActivity.this, paymentConfig.partner_id, paymentConfig.account,
                                    paymentConfig.business_pkcs8_private_key, paymentConfig.alipay_public_key, "充值", "充值",
                                    rechargePayBean.order_fee, rechargePayBean.order_id + "", mLoginBean.id + "", 3);


                        } else if (mPaymentList.get(mPaySelectPosition).payType.equals("weixin")) { //微信
                            //订单信息
                            WeixinPayConfig.payType = 2;
                            WeixinPayConfig.requestCode = 4097;
                            AddOrderEntity addOrderEntity = new AddOrderEntity();
                            // Weixin is an inner class, so it needs an AddOrderEntity instance to
                            // be created.
                            AddOrderEntity.Weixin weixinOrder = addOrderEntity.new Weixin();
                            //付款信息
                            AppWeiXinEntity appWeiXinEntity = rechargePayBean.weixin;
                            weixinOrder.setApikey(appWeiXinEntity.apikey);
                            weixinOrder.setAppid(appWeiXinEntity.appid);
                            weixinOrder.setNoncestr(appWeiXinEntity.noncestr);
                            weixinOrder.setPartnerid(appWeiXinEntity.partnerid);
                            weixinOrder.setPrepayid(appWeiXinEntity.prepayid);
                            weixinOrder.setSign(appWeiXinEntity.sign);
                            weixinOrder.setTimestamp(appWeiXinEntity.timestamp);
                            weixinOrder.setWpackage(appWeiXinEntity.wpackage);
                            new WeixinPayHelper(this, "充值", rechargePayBean.order_id + "", weixinOrder);
                        }
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.bottom_bar_view: // 底部支付栏
                // Example: empty payMoney shows "请选择充值金额", "其它金额" asks for an amount, "0" is
                // rejected, and "20" reaches rechargeDepositorder.
                if (TextUtils.isEmpty(payMoney) || "其它金额".equals(payMoney) || "0".equals(payMoney)) { // 没有选择金额
                    if ("其它金额".equals(payMoney)) {
                        ViewInject.toast("请输入充值金额");
                    } else if ("0".equals(payMoney)) {
                        ViewInject.toast("充值金额不能为零");
                    } else {
                        ViewInject.toast("请选择充值金额");
                    }
                } else { // 有选择充值金额
                    rechargeDepositorder();
                }
                break;
        }
    }

}
