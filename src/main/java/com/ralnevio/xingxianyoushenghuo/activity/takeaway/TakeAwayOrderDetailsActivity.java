/*
 * Shows one takeaway order from the TakeawayOrderBean and CancelEntity passed in the launching
 * Intent. It picks the title bar, progress steps, bottom button and fee lines from order_status.
 * initWidget fills the views once, calling initFlagInfo for the discount list and return-coupon
 * text and initOrderStatus for the three-step progress bar. The bottom button acts by status: it
 * starts Alipay or WeChat payment, asks to confirm receipt, or opens the evaluation screen. Server
 * replies come back through dispatchNetResponse by request code, and a confirmed receipt updates
 * orderBean and isWaitComplete, which onBackPressed returns to the caller as result 1010.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.im.ChatMsgWindowActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.takeaway.OrderDetailAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.takeaway.TypeFlagAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.config.AppConfig;
import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.CancelEntity;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.find.AddOrderEntity;
import com.ralnevio.xingxianyoushenghuo.data.helper.TakeAwayRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.home.AppPaymentEntity;
import com.ralnevio.xingxianyoushenghuo.data.im.ChatGroupMsgEntity;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayTypeFlagEntity;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeOrderStatusBean;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeawayOrderBean;
import com.ralnevio.xingxianyoushenghuo.enums.IMMsgFromType;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;
import com.ralnevio.xingxianyoushenghuo.utils.CountdownTextTimer;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.utils.HtmlTextUtils;
import com.ralnevio.xingxianyoushenghuo.utils.NumberFormatUtils;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.IListView;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.TitleBar2;
import com.ralnevio.xingxianyoushenghuo.wxapi.WeixinPayHelper;
import com.ralnevio.xingxianyoushenghuo.wxapi.weixin.pay.order.config.WeixinPayConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 外卖订单详情
 */
public class TakeAwayOrderDetailsActivity extends BaseActivity {

    @BindView(id = R.id.layout_order_details_bar)
    private RelativeLayout titleBar;
    @BindView(id = R.id.lv_order_number)
    private IListView orderNumberLv;
    @BindView(id = R.id.lv_flag_info)
    private IListView flagInfoLv;
    @BindView(id = R.id.tv_order_number)
    private TextView orderNumberTv;//订单编号
    @BindView(id = R.id.tv_consignee)
    private TextView consigneeTv;//收货人
    @BindView(id = R.id.tv_phone)
    private TextView phoneTv;//电话
    @BindView(id = R.id.tv_address)
    private TextView addressTv;//地址
    @BindView(id = R.id.tv_pay_type)
    private TextView payTypeTv;//付款方式
    @BindView(id = R.id.tv_to_store, click = true)
    private TextView toStoreTv;//到门店
    @BindView(id = R.id.tv_remark)
    private TextView remarkTv;//备注
    @BindView(id = R.id.tv_postage_money)
    private TextView postageMoneyTv;//运费
    @BindView(id = R.id.tv_actual_payment)
    private TextView actualPaymentTv;//实付款
    @BindView(id = R.id.tv_order_total)
    private TextView orderTotalTv;//订单总计
    @BindView(id = R.id.tv_reach_money)
    private TextView reachMoneyTv;//返钱信息
    @BindView(id = R.id.tv_send_time)
    private TextView sendTimeTv;//送达时间
    @BindView(id = R.id.tv_invoice)
    private TextView invoiceTv;//发票
    @BindView(id = R.id.tv_order_details)
    private TextView orderDetailsTv;//订单详情
    @BindView(id = R.id.tv_commit_btn, click = true)
    private TextView commitBtnTv;//付款按钮
    @BindView(id = R.id.tv_count_down_time)
    private TextView countDownTimeTv;//付款倒计时
    @BindView(id = R.id.tv_order_succed_time)
    private TextView orderSuccedTimeTv;//下单成功时间
    @BindView(id = R.id.tv_order_succed_in_time)
    private TextView orderSuccedInTimeTv;//送货中时间
    @BindView(id = R.id.tv_order_complete_time)
    private TextView orderCompleteTimeTv;//完成时间
    @BindView(id = R.id.tv_order_succed_in_ic)
    private TextView orderSuccedInTv;
    @BindView(id = R.id.tv_order_complete_ic)
    private TextView orderCompleteTv;
    @BindView(id = R.id.llayout_nocount_time)
    private LinearLayout nocountTimeLayout;
    @BindView(id = R.id.rlayout_count_time)
    private RelativeLayout countTimeLayout;
    @BindView(id = R.id.rlayout_bottom_bar)
    RelativeLayout bottomBar;
    @BindView(id = R.id.view_line_1)
    private View lineView1;
    @BindView(id = R.id.view_line_2)
    private View lineView2;
    @BindView(id = R.id.plan_icon_layout)
    private RelativeLayout planIconLayout;
    @BindView(id = R.id.plan_text_layout)
    private RelativeLayout planTextLayout;
    @BindView(id = R.id.tv_already_send)
    private TextView alreadySendTv;//已发货
    @BindView(id = R.id.iv_order_succed_in_ic)
    private ImageView orderSuccedInIv;
    @BindView(id = R.id.iv_order_complete_ic)
    private ImageView orderCompleteIv;
    @BindView(id = R.id.llayout_call_shop, click = true)
    private LinearLayout callShopLayout;//拨打电话
    @BindView(id = R.id.llayout_call_esq, click = true)
    private LinearLayout callEsqLayout;//联系商家聊天

    /**
     * Local broadcast manager used to register mCastReveiver for the takeaway pay-success action;
     * unregistered in onDestroy.
     */
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Obtained through the same LocalBroadcastManager.getInstance call as localBroadcastManager,
     * so both fields refer to the one app-wide manager; this field registers the shop pay-success
     * action.
     */
    private LocalBroadcastManager weixinBroadcastManager;
    /**
     * Rows for flagInfoLv, built in initFlagInfo; each entry's type selects coupon (2), deduction
     * (0) or balance (3).
     */
    private List<TakeAwayTypeFlagEntity> mTypeFlagList;
    private TypeFlagAdapter mTypeFlagAdapter;
    private OrderDetailAdapter mODShopAdapter;
    /**
     * One receiver instance registered for both pay-success actions, so it must be unregistered
     * from both managers in onDestroy.
     */
    private PayResultReceiver2 mCastReveiver;

    /**
     * Order shown on this screen, read from the "entity" extra; dispatchNetResponse changes its
     * status and finish time after a confirmed receipt.
     */
    TakeawayOrderBean orderBean;
    LoginBean mLoginBean;
    /**
     * Read from the "cancelKey" extra; its show type picks the title bar, and refreshOrderList
     * passes it back to the order list.
     */
    CancelEntity entity;

    /**
     * 是否完成订单 
     * 0:没有完成
     * 1: 确认收货完成
     */
    int isWaitComplete = 0;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_takeaway_order_details_main);
    }

    @Override
    public void initWidget() {
        // Both extras must be present: entity is dereferenced at once for its show type, and
        // orderBean is read throughout without a null check.
        entity = (CancelEntity) getIntent().getSerializableExtra("cancelKey");
        orderBean = (TakeawayOrderBean) getIntent().getSerializableExtra("entity");

        TitleBar2 mTitleBar2;
        // Show type 0 gives the order-detail title bar; any other value gives the cancel/refund
        // title bar.
        if (entity.getShowType() == 0) {
            mTitleBar2 = TopBarFactory.buildTakeawayDetailBar(this, titleBar);//显示订单详情的头部
        } else {
            mTitleBar2 = TopBarFactory.buildCancelOrderBar(this, titleBar);//显示取消退款头部界面
        }
        mTitleBar2.setBackCallback(new TitleBackListener(this));
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        mTitleBar2.setRightCallback(new TitleRightListener(this));

        // Both IntentFilters below deliver to this one receiver, so either pay-success broadcast
        // reaches the same handling code.
        mCastReveiver = new PayResultReceiver2(this);
        //支付结果广播接收者
        IntentFilter filter = new IntentFilter("csl.takeaway.pay.succed.broadcast");
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(mCastReveiver, filter);

        IntentFilter filter1 = new IntentFilter("csl.find.shop.pay.succed.broadcast");
        weixinBroadcastManager = LocalBroadcastManager.getInstance(this);
        weixinBroadcastManager.registerReceiver(mCastReveiver, filter1);

         /*
         * 根据订单的状态显示相应的界面
         */
        if (orderBean.order_status == 1) {
            countTimeLayout.setVisibility(View.VISIBLE);
            nocountTimeLayout.setVisibility(View.GONE);
            commitBtnTv.setText("立即支付");

            // The helper returns the literal string "false" when there is no pay time left;
            // otherwise the string must parse as a long, as Long.parseLong below requires.
            String addTime = DateUtils.getPayRemainTime(orderBean.add_time);
            // With no time left the pay button cannot be used, so the whole bottom bar is hidden.
            if (addTime.equals("false")) {
                bottomBar.setVisibility(View.GONE);
            } else {
                // The remaining time is kept as the text view's tag as well as passed to the
                // timer.
                countDownTimeTv.setTag(addTime);
                CountdownTextTimer mCountDownTimer = new CountdownTextTimer(Long.parseLong(addTime), 10, addTime, 2);
                mCountDownTimer.start();
                mCountDownTimer.setTextView(countDownTimeTv);
                //设置监听事件
                mCountDownTimer.setFinishListener(new CountDownFinishListener(this));
            }
        } else if (orderBean.order_status == 2) {
            // initOrderStatus(-1) also hides the bottom bar, so status 2 shows no button.
            countTimeLayout.setVisibility(View.GONE);
            nocountTimeLayout.setVisibility(View.VISIBLE);
            initOrderStatus(-1);
        } else if (orderBean.order_status == 3) {
            initOrderStatus(-1);
            bottomBar.setVisibility(View.GONE);
        } else if (orderBean.order_status == 5) {//待收货
            initOrderStatus(0);
        } else if (orderBean.order_status == 6) {//订单完成
            initOrderStatus(1);

        } else if (orderBean.order_status == 7 || orderBean.order_status == 8) {
            bottomBar.setVisibility(View.GONE);
            planIconLayout.setVisibility(View.GONE);
            planTextLayout.setVisibility(View.GONE);
            alreadySendTv.setVisibility(View.VISIBLE);
            // With the progress icon and text rows gone, the cancel/refund label fills the width
            // and drops its top margin.
            LinearLayout.LayoutParams alreadyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            alreadyParams.topMargin = 0;
            alreadySendTv.setLayoutParams(alreadyParams);
            if (orderBean.order_status == 7) {
                alreadySendTv.setText("取消/退款状态:  " + "申请中");
            } else {
                alreadySendTv.setText("取消/退款状态:  " + "已取消");
            }
        }

        if (!TextUtils.isEmpty(orderBean.consignee)) {
            consigneeTv.setText("收货人: " + orderBean.consignee);
        }
        if (!TextUtils.isEmpty(orderBean.mobile)) {
            phoneTv.setText("电\t\t话: " + orderBean.mobile);
        }
        if (!TextUtils.isEmpty(orderBean.address)) {
            addressTv.setText("地\t\t址: " + orderBean.address);
        }

        // Maps each payment name such as "alipay" to its display title; the map stays empty if the
        // home result or its payment list is missing, and map.get then returns null.
        HomeResultBean mBean = mAppcation.getHomeResult();
        Map<String, String> map = new HashMap<String, String>();
        if (mBean != null) {
            List<AppPaymentEntity> list = mBean.getmPaymentList();
            if (list != null) {
                // This loop variable hides the CancelEntity field of the same name only inside the
                // loop.
                for (AppPaymentEntity entity : list) {
                    map.put(entity.name, entity.title);
                }
            }
        }

        /**
         * 余额支付：实付款的金额为0
         */
        if (!StringUtils.isEmpty(orderBean.actual_fee)
                && Double.valueOf(orderBean.actual_fee) == 0) {
            payTypeTv.setText("付款方式:\t余额支付");
        } else if (orderBean.pay_way.equals("alipay")) {
            //支付宝
            payTypeTv.setText("付款方式:\t" + map.get("alipay"));
        } else if (orderBean.pay_way.equals("weixin")) {
            //微信
            payTypeTv.setText("付款方式:\t" + map.get("weixin"));
        } else if (orderBean.pay_way.equals("cash")) {
            //现金
            payTypeTv.setText("付款方式:\t当面付款");
        } else if (orderBean.pay_way.equals("stripe")) {
            //信用卡
            payTypeTv.setText("付款方式:\t" + map.get("stripe"));
        }

        toStoreTv.setText(orderBean.shop_name);
        if (!TextUtils.isEmpty(orderBean.order_no)) {
            orderNumberTv.setText("订单编号:\t" + orderBean.order_no);
        }
        if (!TextUtils.isEmpty(orderBean.remarks)) {
            remarkTv.setText("备\t\t注:\t" + orderBean.remarks);
        }

        if (!TextUtils.isEmpty(orderBean.total_fee)) {
            orderTotalTv.setText(Html.fromHtml(HtmlTextUtils.buildColorText("订单总计 "
                    , NumberFormatUtils.trimTrailingZeros(orderBean.total_fee) + "元"
                    , getResources().getColor(R.color.order_price))));
        }
        if (!TextUtils.isEmpty(orderBean.actual_fee)) {
            actualPaymentTv.setText(Html.fromHtml(HtmlTextUtils.buildColorText("实付款 "
                    , NumberFormatUtils.trimTrailingZeros(orderBean.actual_fee) + "元"
                    , getResources().getColor(R.color.order_price))));
        }
        // An empty shipping fee is shown as "0元" rather than leaving the layout's default text.
        if (!TextUtils.isEmpty(orderBean.shipping_fee)) {
            postageMoneyTv.setText(NumberFormatUtils.trimTrailingZeros(orderBean.shipping_fee) + "元");
        } else {
            postageMoneyTv.setText("0元");
        }
        if (!TextUtils.isEmpty(orderBean.planned_time)) {
            sendTimeTv.setText("送达时间:\t" + orderBean.planned_time);
        }
        // The invoice line is hidden by default and only shown when an invoice title exists.
        if (!TextUtils.isEmpty(orderBean.invoice_title)) {
            invoiceTv.setText("发票抬头:\t" + orderBean.invoice_title);
            invoiceTv.setVisibility(View.VISIBLE);
        }

        // The goods-count header is set only when the item list is present; goodscount comes from
        // the bean, not from the list size.
        if (orderBean.sub != null) {
            orderDetailsTv.setText(Html.fromHtml(HtmlTextUtils.buildColorText("订单详情", "(" + orderBean.goodscount + "个商品)", mContext.getResources().getColor(R.color.order_price))));
        }

        // Runs after orderBean is set above, since every row it builds reads that bean.
        initFlagInfo();
    }

    /**
     * 初始化第一个信息框
     */
    private void initFlagInfo() {
        mODShopAdapter = new OrderDetailAdapter(this, orderBean.sub);
        orderNumberLv.setAdapter(mODShopAdapter);

        mTypeFlagList = new ArrayList<>();

        // A coupon row needs both a name and a fee; coupon_type must then be numeric, or
        // Integer.valueOf throws.
        if (!TextUtils.isEmpty(orderBean.coupon_name) && !TextUtils.isEmpty(orderBean.coupon_fee)) {
            TakeAwayTypeFlagEntity entity = new TakeAwayTypeFlagEntity();
            entity.type = 2;
            //打折活动
            if (Integer.valueOf(orderBean.coupon_type) == 1) {
                entity.couponType = 1;
                entity.enoughMoney = orderBean.coupon_discount + "";
                // For a discount coupon the saving is ordertotal × (10 − discount) / 10:
                // ordertotal 100 with discount "8" gives 100 × 0.2 = 20.0, stored as "20.0", while
                // enoughMoney holds the discount itself.
                entity.subtractMoney = orderBean.ordertotal * ((10 - Double.valueOf(orderBean.coupon_discount)) / 10) + "";
            } else {
                // For other coupon types the fee serves as both the threshold and the amount
                // subtracted.
                entity.enoughMoney = orderBean.coupon_fee;
                entity.subtractMoney = orderBean.coupon_fee;
            }
            mTypeFlagList.add(entity);
        }
        // A deduction row appears only when both the threshold and the amount are non-zero.
        if (orderBean.deduct_cost != 0 && orderBean.deduct_money != 0) {
            TakeAwayTypeFlagEntity entity = new TakeAwayTypeFlagEntity();
            entity.type = 0;
            entity.enoughMoney = orderBean.deduct_cost + "";
            entity.subtractMoney = orderBean.deduct_money + "";
            mTypeFlagList.add(entity);
        }

        if (orderBean.balance != 0) {
            TakeAwayTypeFlagEntity entity = new TakeAwayTypeFlagEntity();
            entity.type = 3;
            entity.subtractMoney = orderBean.balance + "";
            mTypeFlagList.add(entity);
        }


        // A non-zero return_cost shows the line; when ordertotal is not above return_cost the view
        // is visible but keeps its layout text.
        if (orderBean.return_cost != 0) {//返钱活动

            reachMoneyTv.setVisibility(View.VISIBLE);
            if (orderBean.ordertotal > orderBean.return_cost) {//需要商品满减
                // times counts how many return_cost thresholds the order covers: ordertotal 120
                // with return_cost 50 gives floor(2.4) = 2.
                int times = (int) Math.floor(orderBean.ordertotal / orderBean.return_cost);
                double sumCost = orderBean.return_money * times;//满减的活动金额
                // If the total reward passes return_money_max, times is recomputed from the cap:
                // return_money 5, times 2 gives 10; with a cap of 8, times becomes floor(8 / 5) =
                // 1, so the text reads 满50返5元优惠券1张.
                if (sumCost > orderBean.return_money_max) {   //超过返钱的最大金额
                    times = (int) Math.floor(orderBean.return_money_max / orderBean.return_money);
                }

                /*
                 * 订单满50返5元优惠券
                 */
                reachMoneyTv.setText("满" + NumberFormatUtils.trimTrailingZeros(orderBean.return_cost * times + "")
                        + "返" + NumberFormatUtils.trimTrailingZeros(orderBean.return_money + "")
                        + "元优惠券" + times + "张,下次购买即可使用!");
            }
        } else {
            reachMoneyTv.setVisibility(View.GONE);
        }
        mTypeFlagAdapter = new TypeFlagAdapter(this, mTypeFlagList);
        flagInfoLv.setAdapter(mTypeFlagAdapter);
    }

    /**
     * Paints the three-step progress (ordered, delivering, complete) from a status code: -1 grays
     * both later steps and hides the bottom bar, 0 highlights only the first connector, 1
     * highlights both. Any other value changes nothing.
     */
    private void initOrderStatus(int status) {

        switch (status) {
            case -1:  //支付失败 和 关闭
                orderSuccedInIv.setImageResource(R.drawable.takeaway_order_succed_no_ic);
                orderCompleteIv.setImageResource(R.drawable.takeaway_order_nocomplete_ic);
                lineView1.setBackgroundColor(mContext.getResources().getColor(R.color.gray_8d));
                lineView2.setBackgroundColor(mContext.getResources().getColor(R.color.gray_8d));
                orderSuccedInTv.setTextColor(mContext.getResources().getColor(R.color.gray_8d));
                orderCompleteTv.setTextColor(mContext.getResources().getColor(R.color.gray_8d));
                orderCompleteTimeTv.setVisibility(View.GONE);
                alreadySendTv.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
                // Even a failed or closed order still shows its creation time on the first step.
                orderSuccedTimeTv.setText(DateUtils.formatTime(orderBean.add_time));
                break;
            case 0:   //待收货
                orderSuccedInIv.setImageResource(R.drawable.takeaway_order_succed_in_ic);
                orderCompleteIv.setImageResource(R.drawable.takeaway_order_nocomplete_ic);
                lineView1.setBackgroundColor(mContext.getResources().getColor(R.color.order_price));
                lineView2.setBackgroundColor(mContext.getResources().getColor(R.color.gray_8d));
                orderSuccedInTv.setTextColor(mContext.getResources().getColor(R.color.gray_23));
                orderCompleteTv.setTextColor(mContext.getResources().getColor(R.color.gray_8d));
                orderSuccedInTv.setVisibility(View.VISIBLE);
                orderSuccedInTimeTv.setVisibility(View.VISIBLE);
                orderCompleteTimeTv.setVisibility(View.GONE);
                alreadySendTv.setVisibility(View.VISIBLE);
                orderSuccedTimeTv.setText(DateUtils.formatTime(orderBean.add_time));
                // Status 0 shows the sent time but hides the completion time, since the order is
                // not finished.
                orderSuccedInTimeTv.setText(DateUtils.formatTime(orderBean.sent_time));
                break;
            case 1:   //完成
                orderSuccedInIv.setImageResource(R.drawable.takeaway_order_succed_in_ic);
                orderCompleteIv.setImageResource(R.drawable.takeaway_order_complete_ic);
                lineView1.setBackgroundColor(mContext.getResources().getColor(R.color.order_price));
                lineView2.setBackgroundColor(mContext.getResources().getColor(R.color.order_price));
                orderSuccedInTv.setTextColor(mContext.getResources().getColor(R.color.gray_23));
                orderCompleteTv.setTextColor(mContext.getResources().getColor(R.color.gray_23));
                orderCompleteTimeTv.setVisibility(View.VISIBLE);
                orderSuccedInTimeTv.setVisibility(View.VISIBLE);
                alreadySendTv.setVisibility(View.GONE);
                orderSuccedTimeTv.setText(DateUtils.formatTime(orderBean.add_time));
                orderSuccedInTimeTv.setText(DateUtils.formatTime(orderBean.sent_time));
                orderCompleteTimeTv.setText(DateUtils.formatTime(orderBean.finish_time));
                // is_cmt 0 or 2 keeps the button as an evaluate action; any other value hides the
                // bottom bar.
                if (orderBean.is_cmt == 0 || orderBean.is_cmt == 2) {
                    commitBtnTv.setText("评价订单");
                } else {
                    bottomBar.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit_btn:   //底部菜单

                // What the bottom button does depends on order_status; the same checks on status
                // and is_cmt in initOrderStatus set its label.
                switch (orderBean.order_status) {
                    case 1:  //支付相应的订单
                        // The pay method stored on the order picks the channel; the countdown
                        // label only appears for status 1, which is the only status that pays
                        // here.
                        if (orderBean.pay_way.equals("alipay")) {//支付宝支付
                            sendAlipayPayThread(orderBean.orderid, orderBean.add_time, orderBean.actual_fee);
                        } else if (orderBean.pay_way.equals("weixin")) {//微信支付
                            // The static WeChat config is written before the helper is built, so
                            // the payment flow sees payType 3 and request code 0x1002 for this
                            // order.
                            WeixinPayConfig.payType = 3;
                            WeixinPayConfig.requestCode = 0x1002;
                            AddOrderEntity orderEntity = new AddOrderEntity();
                            // Weixin is an inner class, so it is created through an AddOrderEntity
                            // instance; its fields come from the prepay data already in the order
                            // bean.
                            AddOrderEntity.Weixin weixin = orderEntity.new Weixin();
                            weixin.setAppid(orderBean.wx_appid);
                            weixin.setApikey(orderBean.wx_apikey);
                            weixin.setNoncestr(orderBean.wx_noncestr);
                            weixin.setPartnerid(orderBean.wx_partnerid);
                            weixin.setPrepayid(orderBean.wx_prepayid);
                            weixin.setSign(orderBean.wx_sign);
                            weixin.setTimestamp(orderBean.wx_timestamp);
                            // The helper is built with the order's goods name, id and prepay data;
                            // this method keeps no reference to it.
                            new WeixinPayHelper(mContext, orderBean.goods_name, orderBean.orderid + "", weixin);
                        } else if (orderBean.pay_way.equals("stripe")) { //信用卡支付

                        }
                        break;
                    case 5://确认收货
                        // dispatchNetResponse handles request code 5648 as the confirm-receipt
                        // reply.
                        DialogUtils.showConfirmDialog(mContext, new ConfirmReceiptListener(this));
                        break;
                    case 6://订单评价
                        if (orderBean.is_cmt == 0 || orderBean.is_cmt == 2) {
                            Intent toEvaluation = new Intent(this, TakeAwayOrderEvaluationActivity.class);
                            Bundle bundleEvaluation = new Bundle();
                            bundleEvaluation.putSerializable("entity", orderBean);
                            toEvaluation.putExtras(bundleEvaluation);
                            // Request code 1010; onActivityResult checks the result code 1010 that
                            // the evaluation screen returns.
                            startActivityForResult(toEvaluation, 1010);
                        }
                        break;
                }
                break;
            case R.id.tv_to_store:  //进入门店

                if (orderBean != null) {
                    // The shop lookup reply is handled under request code 5641 in
                    // dispatchNetResponse.
                    TakeAwayRequestHelper.outShopDetail(this, orderBean.company_id);
                }
                break;
            case R.id.llayout_call_esq:
                if (orderBean != null) {
                    Intent toChatActivity = new Intent(this, ChatMsgWindowActivity.class);
                    ChatGroupMsgEntity chatGroupMsgEntity = new ChatGroupMsgEntity();
                    // The chat window opens with the shop's user as the sender, using the company
                    // user id, avatar and nickname from the order.
                    chatGroupMsgEntity.setSenderId(orderBean.comuserid);
                    chatGroupMsgEntity.setSenderIcon(orderBean.comheadimage);
                    chatGroupMsgEntity.setSenderName(orderBean.comnickname);
                    chatGroupMsgEntity.setSenderType(IMMsgFromType.PERSON.getValue());
                    toChatActivity.putExtra("KEY_CHATGROUPMSGENTITY", chatGroupMsgEntity);
                    startActivity(toChatActivity);
                }

                break;
            case R.id.llayout_call_shop:  //拨打门店电话

                // No call dialog is offered when the shop has no phone number.
                if (orderBean != null && !TextUtils.isEmpty(orderBean.comtel)) {
                    DialogUtils.showCallDialog(mContext, orderBean.comtel, new CallShopListener(this));
                }
                break;
        }
    }

    /**
     * 支付宝支付
     */
    private boolean sendAlipayPayThread(String orderId, String addTime, String actualFee) {
        List<AppPaymentEntity> list = mAppcation.getHomeResult().getmPaymentList();
        AppPaymentEntity alipayItem = null;
        for (AppPaymentEntity entity : list) {
            if (entity.name.equals("alipay")) {
                alipayItem = entity;
                new AlipayPayTask2(this, actualFee, orderId, addTime).execute(new AppPaymentEntity[]{alipayItem});
                return true;
            }
        }
        return false;
    }

    /**
     * Its pending messages are removed in onDestroy so none run after the activity is gone.
     */
    Handler updateHandler = new UpdateHandler(TakeAwayOrderDetailsActivity.this);

    /**
     * 刷新订单列表界面
     */
    private void refreshOrderList() {
        // CLEAR_TOP with NEW_TASK brings an existing order list to the front and finishes
        // activities above it, handing back the same cancelKey entity.
        Intent intent = new Intent(this, TakeAwayOrderListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putSerializable("cancelKey", entity);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 微信支付失败或取消时弹出提示
     */
    final void weixinPayToOrder(int resultCode) {
        String msg = "";
        switch (resultCode) {
            case 202:  //取消支付
                msg = "您取消了支付! 但您的订单早已产生,如果15分钟内未支付将会自动删除!";
                break;
            case 201: //支付错误
                msg = "订单支付失败! 但您的订单早已产生,如果15分钟内未支付将会自动删除!";
                break;
        }
        DialogUtils.showTipDialog(mContext, "支付提示", "确定", msg, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches on resultCode, not requestCode, so any child returning 1010 makes this screen
        // report code 1 with result 1010 and close.
        switch (resultCode) {
            case 1010:   //评价完成后的
                Intent intent = new Intent();
                intent.putExtra("code", 1);
                setResult(1010, intent);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Values 1 and 2 both return result 1010 with the value as "code"; with 0 no result is
        // set. setResult must come before super.onBackPressed, which finishes the activity.
        if (isWaitComplete == 1) {
            Intent intent = new Intent();
            intent.putExtra("code", isWaitComplete);
            setResult(1010, intent);
        } else if (isWaitComplete == 2) {
            Intent intent = new Intent();
            intent.putExtra("code", isWaitComplete);
            setResult(1010, intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The same receiver is removed from both managers, matching the two registerReceiver calls
        // in initWidget.
        localBroadcastManager.unregisterReceiver(mCastReveiver);
        weixinBroadcastManager.unregisterReceiver(mCastReveiver);
        updateHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void dispatchNetResponse(String url, int requestCode, String result, Object obj) {
        String msg = null;
        // The superclass handling runs first; in every branch below the url argument equals "500"
        // on success.
        super.dispatchNetResponse(url, requestCode, result, obj);

        switch (requestCode) {
            case 5648://确认收货
                if (url.equals("500")) {
                    TakeOrderStatusBean statusBean = (TakeOrderStatusBean) obj;
                    if (statusBean != null) {
                        StringBuilder builder = new StringBuilder();
                        // The dialog text lists only the rewards the reply contains; with none it
                        // is an empty string, and the dialog is still shown.
                        if (statusBean.coupon_count != 0 && !TextUtils.isEmpty(statusBean.coupon_money)) {
                            builder.append("已赠送您" + NumberFormatUtils.trimTrailingZeros(statusBean.coupon_money) + "元优惠劵" + statusBean.coupon_count + "张!\n");
                        }
                        if (statusBean.add_jifen > 0) {
                            builder.append("增加" + statusBean.add_jifen + ExchangeConfig.pointsLabel + "\n");
                        }
                        if (statusBean.add_empiric>0){
                            builder.append("增加" + statusBean.add_empiric + "经验");
                        }
                        if (statusBean.add_money>0){
                            builder.append("首单奖励" + statusBean.add_money + ExchangeConfig.cityCoinLabel);
                        }
                        DialogUtils.showMessage(mContext, builder.toString(), null);
                        // The local bean moves to status 6 so the bottom button now opens
                        // evaluation, and isWaitComplete = 1 makes onBackPressed tell the caller
                        // to refresh.
                        orderBean.finish_time = statusBean.finish_time;
                        orderBean.order_status = 6;
                        isWaitComplete = 1;
                        // Repaints the progress steps like initOrderStatus(1), but leaves the
                        // delivering icon and sent time as they are.
                        orderCompleteIv.setImageResource(R.drawable.takeaway_order_complete_ic);
                        lineView1.setBackgroundColor(mContext.getResources().getColor(R.color.order_price));
                        lineView2.setBackgroundColor(mContext.getResources().getColor(R.color.order_price));
                        orderSuccedInTv.setTextColor(mContext.getResources().getColor(R.color.gray_23));
                        orderCompleteTv.setTextColor(mContext.getResources().getColor(R.color.gray_23));
                        orderCompleteTimeTv.setText(DateUtils.formatTime(orderBean.finish_time));
                        if (orderBean.is_cmt == 0 || orderBean.is_cmt == 2) {
                            commitBtnTv.setText("评价订单");
                        } else {
                            bottomBar.setVisibility(View.GONE);
                        }
                    }
                }
                break;

            case 5641://到门店
                if (url.equals("500")) {
                    TakeAwayOutShopBean bean = (TakeAwayOutShopBean) obj;
                    Bundle bundle = new Bundle();
                    if (bean != null) {
                        // An order with more products than AppConfig.maxLength opens the
                        // supermarket screen under key "marekt_data"; others open the takeaway
                        // shop under "item_key".
                        if (orderBean.prod_count > AppConfig.maxLength) {//超市或者类似全部为单品的，跳转到超市详情
                            bundle.putSerializable("marekt_data", bean);
                            ActivityLauncher.launchActivity(this, SupermarketMainActivity.class, bundle);
                        } else {
                            bundle.putSerializable("item_key", bean);
                            ActivityLauncher.launchActivity(this, TakeAwayShopMainActivity.class, bundle);
                        }
                    }
                }
                break;
            case 4613://提示订单信息, 成功时刷新订单列表
                try {
                    // msg stays null if result has no parseable "msg" field.
                    msg = new JSONObject(result).getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On success msg is itself parsed as JSON for order_desc, and the order list is
                // refreshed before the toast; the break here means the plain toast below only runs
                // on failure.
                if ("500".equals(url)) {
                    refreshOrderList();
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        String orderdesc = jsonObject.getString("order_desc");
                        ViewInject.toast(orderdesc);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                ViewInject.toast(msg);
                break;
        }
    }

}
