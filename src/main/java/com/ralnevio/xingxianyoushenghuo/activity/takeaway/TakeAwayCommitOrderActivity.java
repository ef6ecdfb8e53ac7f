/*
 * Runs the checkout screen for a takeaway order, starting from a TakeAwayCommitOrderEntity passed
 * in the intent. initWidget registers two local broadcast receivers, builds the invoice,
 * payment-way, order-item and balance views, and starts a delivery-time load; initOrderItem fixes
 * allBuyMoney (goods plus shipping, minus any full-reduction row) as the baseline that later
 * coupon and balance recalculations restart from. mTypeFlagList and actualMoney are the shared
 * state those recalculations rewrite, and the flag-list adapter and payment texts are redrawn
 * after each change. Committing posts the order through TakeAwayRequestHelper, and
 * dispatchNetResponse then clears this shop's cart and routes to Alipay, WeChat, cash or the
 * success screen by mPayWayType.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.LoginActivity;
import com.ralnevio.xingxianyoushenghuo.activity.MineCouponActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.takeaway.OrderDetailAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.find.PayWayAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.takeaway.TypeFlagAdapter;
import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.CouponBean;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.database.TakeawayShopcartDB;
import com.ralnevio.xingxianyoushenghuo.data.find.AddOrderEntity;
import com.ralnevio.xingxianyoushenghuo.data.find.PayWayEntity;
import com.ralnevio.xingxianyoushenghuo.data.helper.OneShoppingRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.helper.TakeAwayRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.home.AppAboutEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppPaymentEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppWeiXinEntity;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayAddressBean;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayCommitOrderEntity;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOrderInfoEntity;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOutOrderBean;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwaySendTimeEntity;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwaySubEntity;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayTypeFlagEntity;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.utils.HtmlTextUtils;
import com.ralnevio.xingxianyoushenghuo.utils.NumberFormatUtils;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.BalancCheckBox;
import com.ralnevio.xingxianyoushenghuo.view.IListView;
import com.ralnevio.xingxianyoushenghuo.view.dialog.SendTimeDialog;
import com.ralnevio.xingxianyoushenghuo.view.dialog.SingleButtonDialog;
import com.ralnevio.xingxianyoushenghuo.wxapi.WeixinPayHelper;
import com.ralnevio.xingxianyoushenghuo.wxapi.weixin.pay.order.config.WeixinPayConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TakeAwayCommitOrderActivity extends BaseActivity {
    /**
     * Intent extra key; initWidget reads the TakeAwayCommitOrderEntity stored under it and
     * dereferences the result at once, so every caller must supply it.
     */
    public static final String TAKE_AWAY_ORDER_INFO = "order_info_show";

    //广播
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Listens for "csl.takeaway.pay.succed.broadcast" on the local manager from initWidget until
     * onDestroy unregisters it.
     */
    private OrderSuccessReceiver mCastReveiver;

    @BindView(id = R.id.layout_base_bar)
    private RelativeLayout baseBarLayout;
    @BindView(id = R.id.tv_consignee_name)
    private TextView consigneeNameTv;
    @BindView(id = R.id.tv_consignee_phone)
    private TextView consigneePhoneTv;
    @BindView(id = R.id.tv_address)
    private TextView addressTv;
    @BindView(click = true, id = R.id.llayout_add_address)
    private LinearLayout addAddressLayout;
    @BindView(click = true, id = R.id.rlayout_show_address)
    private RelativeLayout showAddressLayout;
    @BindView(id = R.id.tv_add_address)
    private TextView addAddressTv;
    @BindView(id = R.id.lv_pay_way)
    private IListView mPayWayList;
    @BindView(click = true, id = R.id.tv_commit_order_btn)
    private TextView commitOrderBtn;

    @BindView(click = true, id = R.id.rlayout_coupon)
    RelativeLayout couponLayout;
    @BindView(id = R.id.tv_coupon_money)
    private TextView couponMoneyTv;

    @BindView(id = R.id.tv_order_details_title)
    private TextView orderDetailsTitleTv;
    @BindView(id = R.id.lv_order_details)
    private IListView orderDetailsLv;
    @BindView(id = R.id.tv_order_total)
    private TextView orderTotalTv;
    @BindView(id = R.id.tv_reach_money)
    private TextView reachMoneyTv;
    @BindView(id = R.id.tv_postage_money)
    private TextView postageMoneyTv;
    @BindView(id = R.id.tv_actual_payment)
    private TextView actualPaymentTv;

    @BindView(id = R.id.lv_flag_info)
    private IListView flagInfoLv;
    @BindView(id = R.id.tv_cope_money)
    private TextView copeMoneyTv;
    /**
     * Made visible together with reachMoneyTv, only when the return-coupon notice is shown.
     */
    @BindView(id=R.id.tv_reach_bottom_money)private TextView tv_reach_bottom_money;
    @BindView(click = true, id = R.id.rlayout_transport_time)
    private RelativeLayout transportTimeLayout;
    @BindView(id = R.id.tv_transport_time)
    TextView transportTimeTv;

    @BindView(id = R.id.view_1)
    private View view1;
    @BindView(id = R.id.et_remark)
    private EditText remarkEdit;
    private TypeFlagAdapter mTypeFlagAdapter;

    @BindView(id = R.id.view_bill_line)
    private View billLineView;
    @BindView(id = R.id.et_bill)
    private EditText billEdit;

    @BindView(id = R.id.rlayout_invoice)
    private RelativeLayout invoiceLayout;
    @BindView(id = R.id.rb_type_personage)
    RadioButton typePersonageRb;
    @BindView(id = R.id.rb_type_company)
    private RadioButton typeCompanyRb;
    @BindView(id = R.id.rg_invoice_type)
    private RadioGroup invoiceTypeRg;

    @BindView(id = R.id.llayout_bill)
    LinearLayout billLayout;
    @BindView(id = R.id.rlayout_need_invoice)
    private RelativeLayout needInvoiceLayout;
    @BindView(id = R.id.toggleBtn_need)
    private ToggleButton toggleBtnNeed;
    /**
     * Created only when at least one payment way exists; otherwise the list keeps no adapter.
     */
    PayWayAdapter mPayWayAdapter;

    /**
     * Deduction rows shown in flagInfoLv. Coupon rows use type 2 and balance rows type 3; the
     * full-reduction row added in initOrderItem sets no type. The methods below find and replace
     * rows by these type values, so each type is expected at most once.
     */
    private List<TakeAwayTypeFlagEntity> mTypeFlagList;
    /**
     * Set from the coupon screen result; removeCoupon(true) and a blank result clear it.
     */
    private CouponBean mCoupon;
    /**
     * Non-zero only while a coupon is applied; isCheckBalance re-applies a coupon only when both
     * this and mCoupon are set.
     */
    private int mCouponId;

    TakeAwayOrderInfoEntity orderInfoEntity;
    private LocalBroadcastManager weixinPayBroadcastManager;
    private PayResultReceiver wxPaySuccedReceiver;
    private TakeAwayCommitOrderEntity commitOrderEntity;
    TakeAwayOutShopBean shopInfoBean;
    List<PayWayEntity> payWayDataList;
    private List<AppPaymentEntity> mPaymentDataList;
    /**
     * Holds the payType of the chosen entry, or "" when there is none; dispatchNetResponse and
     * onRestart compare it against "alipay", "weixin", "cash" and "stripe".
     */
    String mPayWayType = "";

    private TakeAwayAddressBean addressBean;
    /**
     * bookingOrder sends nothing while this is null, and reads its time and date otherwise.
     */
    TakeAwaySendTimeEntity sendTimeEntity;

    private List<TakeAwaySubEntity> buySubList;
    /**
     * First the sum of item prices plus shipping fee, then overwritten in initOrderItem with that
     * sum minus any full-reduction row. Coupon and balance recalculations restart actualMoney from
     * this value, so it never includes coupon or balance deductions.
     */
    private double allBuyMoney = 0;

    Dialog dialog;
    /**
     * widgetClick shows it only when non-null, so taps on the time row before it exists do
     * nothing.
     */
    SendTimeDialog timeDialog;

    /**
     * Filled in widgetClick just before bookingOrder: "个人", the company title, or "" when no
     * invoice is wanted.
     */
    private String invoiceLable;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_takeaway_commit_order_main);
    }

    @Override
    public void initWidget() {
        // Setup order matters: isOpenBalanceLayout inflates the balance views before getMyBalance
        // starts, so the balance response can write into balanceTv; initOrderItem must precede any
        // coupon or balance change because it creates mTypeFlagList and mTypeFlagAdapter.
        super.initWidget();
        //设置头部
        TopBarFactory.buildSubmitOrderBar(TakeAwayCommitOrderActivity.this, baseBarLayout).setBackCallback(new DelDialogClickListener(this));

        //广播:OrderSuccessReceiver
        IntentFilter intentFilter = new IntentFilter("csl.takeaway.pay.succed.broadcast");
        // Both receivers are registered here and must be unregistered in onDestroy;
        // LocalBroadcastManager.getInstance returns one shared instance, so the two manager fields
        // refer to the same object.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        mCastReveiver = new OrderSuccessReceiver(this);
        localBroadcastManager.registerReceiver(mCastReveiver, intentFilter);

        //广播：PayResultReceiver
        IntentFilter weixinFilter = new IntentFilter("csl.find.shop.pay.succed.broadcast");
        weixinPayBroadcastManager = LocalBroadcastManager.getInstance(this);
        wxPaySuccedReceiver = new PayResultReceiver(this);
        weixinPayBroadcastManager.registerReceiver(wxPaySuccedReceiver, weixinFilter);

        isOpenBalanceLayout();

        // A missing extra leaves this null and the next line throws.
        commitOrderEntity = (TakeAwayCommitOrderEntity) getIntent().getSerializableExtra(TAKE_AWAY_ORDER_INFO);

        //配送费、优惠券满多少可用、商家配置信息、配送时间在这里面
        shopInfoBean = commitOrderEntity.shopInfoBean;
        // A default shop bean keeps later reads of invoice, shipping_fee, id and the list fields
        // from throwing; its list fields are null-checked where used.
        if (shopInfoBean == null)
            shopInfoBean = new TakeAwayOutShopBean();

        //发票
        initNeedBillToggleBtn();
        // With invoice 0 every invoice view is hidden. Otherwise isNeedShowInvoiceLayout(true)
        // shows five views and the next two lines hide two of them again, leaving the toggle row,
        // view1 and billLayout visible.
        if (shopInfoBean.invoice == 0) {
            billVisibility(View.GONE);
            toggleBtnNeed.setChecked(false);
            isNeedShowInvoiceLayout(false);
        } else {
            toggleBtnNeed.setChecked(false);
            isNeedShowInvoiceLayout(true);
            billLineView.setVisibility(View.GONE);
            invoiceLayout.setVisibility(View.GONE);
        }

        initPayWay();
        initOrderItem();
        getMyBalance();

        // Attached before the default is chosen below, so the RadioGroup reports that initial
        // check to this listener.
        invoiceTypeRg.setOnCheckedChangeListener(new BillTypeCheckedListener(this));
        //默认为个人
        typePersonageRb.setChecked(true);

        // Delivery times load asynchronously; until they arrive a commit shows no progress and
        // sends no request.
        new SendTimeLoadTask(this).execute();
    }

    /**
     * Needs a logged-in user with a non-empty id, or it opens LoginActivity and returns.
     * widgetClick has already checked that addressBean is non-null, and the request line relies on
     * that.
     */
    private void bookingOrder() {
        LoginBean orderUserInfo = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        if (orderUserInfo == null || TextUtils.isEmpty(orderUserInfo.id)) {
            showActivity(this, LoginActivity.class);
            return;
        }

        orderInfoEntity = new TakeAwayOrderInfoEntity();

        JSONArray mBuyInfo = new JSONArray();
        JSONObject uids;
        try {
            // Each non-gift item becomes {"id": goods_id, "count": goods_number}; gift rows
            // (is_give == 1) were prepended by initOrderItem. Example: two bought items plus one
            // gift give a two-element array.
            for (int i = 0; i < buySubList.size(); i++) {
                // 赠品不提交
                if (buySubList.get(i).is_give!=1) {
                    uids = new JSONObject();
                    TakeAwaySubEntity subEntity = buySubList.get(i);
                    uids.put("id", subEntity.goods_id);
                    uids.put("count", subEntity.goods_number);
                    mBuyInfo.put(uids);
                }
            }

            //表格数据
            orderInfoEntity.typeFlagList = mTypeFlagList;
            orderInfoEntity.subEntityList = buySubList;
            // allBuyMoney here has the full-reduction row already subtracted but no coupon or
            // balance deduction.
            orderInfoEntity.total_fee = allBuyMoney + "";//总额包含了配送费
            // actualMoney, by contrast, also reflects any coupon and balance rows currently
            // applied.
            orderInfoEntity.actual_fee = actualMoney + "";
            orderInfoEntity.shipping_fee = shopInfoBean.shipping_fee+"";

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (mCoupon == null)
            mCouponId = 0;

        // The order request is sent only after the delivery time has loaded. Until then nothing
        // happens.
        if (sendTimeEntity != null) {
            showProgressDialog("正在努力下单中...");
            // The street address and detail are joined with no separator; the invoice label and
            // delivery date and time travel with the order.
            TakeAwayRequestHelper.outAddOrder(this, orderUserInfo.id, addressBean.contact, addressBean.mobile,
                    addressBean.longitude, addressBean.latitude, addressBean.address+addressBean.detailaddr, mPayWayType,
                    shopInfoBean.id, mCouponId, mBuyInfo, remarkEdit.getText().toString().trim(),
                    sendTimeEntity.time, sendTimeEntity.date, invoiceLable, balance);
        }
    }

    /**
     * The toggle's listener decides what the invoice rows do on each change.
     */
    private void initNeedBillToggleBtn() {
        //是否需要开票
        toggleBtnNeed.setOnCheckedChangeListener(new BillCheckedListener(this));
    }

    /**
     * These three views and the check box stay null unless isOpenBalanceLayout inflated the
     * balance stub.
     */
    private TextView balanceTv;
    private TextView otherPayTv;
    BalancCheckBox balancePayCb;

    @BindView(id = R.id.balance_viewstub)
    private ViewStub balanceViewStub;
    /**
     * Amount to pay after every applied row; rewritten by initOrderItem, isCheckBalance,
     * removeCoupon and onActivityResult.
     */
    private double actualMoney;
    private double enoughMoney;
    /**
     * Filled from the balance response; stays 0 when no user is logged in.
     */
    private double myBalance;

    /**
     * Totals the order and builds the deduction rows. Example: item A price "12.5" × 2 = 25, item
     * B "8" × 1 = 8, shipping 5 gives allBuyMoney 38, and the goods subtotal used in the tier
     * checks below is allBuyMoney − shipping_fee = 33.
     */
    private void initOrderItem() {
        //订单商品
        buySubList = commitOrderEntity.buySubList;
        if (buySubList == null)
            buySubList = new ArrayList<TakeAwaySubEntity>();
        for (int i = 0; i < buySubList.size(); i++) {
            TakeAwaySubEntity entity = buySubList.get(i);
            // Items with an empty price or count are left out of the sum; a count that is not an
            // integer makes Integer.valueOf throw.
            if (!TextUtils.isEmpty(entity.goods_price) && !TextUtils.isEmpty(entity.goods_number)) {
                double price = NumberFormatUtils.multiply2(Integer.valueOf(entity.goods_number), entity.goods_price);
                allBuyMoney = NumberFormatUtils.add2(allBuyMoney, price);
            }
        }
        // Shipping is folded into the total, which is why every threshold check below subtracts
        // shipping_fee again to compare only goods.
        allBuyMoney = NumberFormatUtils.add2(allBuyMoney, shopInfoBean.shipping_fee);

        orderTotalTv.setText(Html.fromHtml(HtmlTextUtils.buildColorText("订单总计 ", NumberFormatUtils.trimTrailingZeros(allBuyMoney + "") + "元", getResources().getColor(R.color.order_price))));
        List<TakeAwayOutShopBean.GiveEntity> giveEntity = shopInfoBean.giveEntity;
        // Only the first gift entry counts, and only when the goods subtotal is strictly above its
        // cost. The gift goes to index 0 at price "0.00" after the money sum is done, so it
        // changes no amount, but its count is included in orderCount below.
        if (giveEntity != null && giveEntity.size() > 0) {
            double cost = Double.valueOf(giveEntity.get(0).cost);
            if (allBuyMoney-shopInfoBean.shipping_fee > cost) {
                TakeAwaySubEntity subEntity = new TakeAwaySubEntity();
                subEntity.goods_name = giveEntity.get(0).name;
                subEntity.goods_number = giveEntity.get(0).count + "";
                subEntity.goods_price = "0.00";
                subEntity.goods_id = giveEntity.get(0).id;
                subEntity.is_give=1;
                buySubList.add(0, subEntity);
            }
        }

        //设置配送费
        postageMoneyTv.setText(NumberFormatUtils.trimTrailingZeros(shopInfoBean.shipping_fee + "") + "元");

        final OrderDetailAdapter orderDetailAdapter = new OrderDetailAdapter(this, buySubList);
        orderDetailsLv.setAdapter(orderDetailAdapter);

        int orderCount = 0;
        // Unlike the money loop, this sum does not skip empty counts; Integer.valueOf throws on
        // any non-numeric goods_number, gift rows included.
        for (int i = 0; i < buySubList.size(); i++) {
            orderCount = orderCount + Integer.valueOf(buySubList.get(i).goods_number);
        }
        orderDetailsTitleTv.setText(Html.fromHtml(HtmlTextUtils.buildColorText("订单详情", "(" + orderCount + "个商品)", getResources().getColor(R.color.order_price))));

        List<TakeAwayOutShopBean.ReturnEntity> returnEntity = shopInfoBean.returnEntity;
        if (returnEntity != null && returnEntity.size() > 0) {
            TakeAwayOutShopBean.ReturnEntity returnEntity1 = returnEntity.get(0);
            // Return-coupon notice. Example: cost 50, money 10, max_money 25, allBuyMoney 125 with
            // shipping 5: the subtotal 120 passes the check, count = floor(125/50) = 2, 2 × 10 =
            // 20 ≤ 25, so the notice reads 满100返10元优惠券2张. With allBuyMoney 180, count 3 gives 30 >
            // 25, so count becomes floor(25/10) = 2.
            if (allBuyMoney-shopInfoBean.shipping_fee > returnEntity1.cost) {//满了之后才会出现返券提示
                // The count divides allBuyMoney, which still includes shipping, while the check
                // above uses the goods subtotal.
                int count = (int) Math.floor(allBuyMoney / returnEntity1.cost);
                double couponMoney = returnEntity1.money * count;
                if (couponMoney > returnEntity1.max_money) {
                    count = (int) Math.floor(returnEntity1.max_money / returnEntity1.money);
                }
                reachMoneyTv.setText("满" + NumberFormatUtils.trimTrailingZeros(returnEntity1.cost * count + "") + "返" + NumberFormatUtils.trimTrailingZeros(returnEntity1.money + "") + "元优惠券" + count + "张,下次购买即可使用!");
                reachMoneyTv.setVisibility(View.VISIBLE);
                tv_reach_bottom_money.setVisibility(View.VISIBLE);
            }

        }

        // Full-reduction rows: with exactly two tiers, index 1 is tried before index 0; with any
        // other non-empty size only index 0 is tried. At most one row results. Example: tiers
        // [30→5, 60→12] and subtotal 70 give the 60/12 row; subtotal 40 gives 30/5; subtotal 20
        // gives none. These checks use >=, while the gift and return checks use >.
        mTypeFlagList = new ArrayList<TakeAwayTypeFlagEntity>();
        if (shopInfoBean != null) {
            List<TakeAwayOutShopBean.DeductEntity> deduct = shopInfoBean.deduct;
            if(null!=deduct&&2== deduct.size()){
                if (allBuyMoney-shopInfoBean.shipping_fee >= deduct.get(1).cost) {
                    TakeAwayTypeFlagEntity typeFlagEntity = new TakeAwayTypeFlagEntity();
                    typeFlagEntity.enoughMoney = deduct.get(1).cost + "";
                    typeFlagEntity.subtractMoney = deduct.get(1).money + "";
                    mTypeFlagList.add(typeFlagEntity);
                } else if(allBuyMoney-shopInfoBean.shipping_fee >= deduct.get(0).cost){
                    TakeAwayTypeFlagEntity typeFlagEntity = new TakeAwayTypeFlagEntity();
                    typeFlagEntity.enoughMoney = deduct.get(0).cost + "";
                    typeFlagEntity.subtractMoney = deduct.get(0).money + "";
                    mTypeFlagList.add(typeFlagEntity);
                }
            }else if(null!=deduct&&0<deduct.size()){
                if (allBuyMoney-shopInfoBean.shipping_fee >= deduct.get(0).cost) {
                    TakeAwayTypeFlagEntity typeFlagEntity = new TakeAwayTypeFlagEntity();
                    typeFlagEntity.enoughMoney = deduct.get(0).cost + "";
                    typeFlagEntity.subtractMoney = deduct.get(0).money + "";
                    mTypeFlagList.add(typeFlagEntity);
                }
            }

            mTypeFlagAdapter = new TypeFlagAdapter(this, mTypeFlagList);
            flagInfoLv.setAdapter(mTypeFlagAdapter);

            // Example: allBuyMoney 75 with a 60/12 row gives actualMoney 63. allBuyMoney is then
            // overwritten with 63, so later coupon and balance changes start from the reduced
            // total.
            actualMoney = allBuyMoney;
            for (TakeAwayTypeFlagEntity subtractMoney : mTypeFlagList) {
                actualMoney = NumberFormatUtils.subtract2(actualMoney, Double.valueOf(subtractMoney.subtractMoney));
            }
            allBuyMoney = actualMoney;
            actualPaymentTv.setText(Html.fromHtml(HtmlTextUtils.buildColorText("实际付款 ", NumberFormatUtils.trimTrailingZeros(actualMoney + "") + "元", getResources().getColor(R.color.order_price))));
            copeMoneyTv.setText("￥" + NumberFormatUtils.trimTrailingZeros(actualMoney + ""));
        }
    }

    /**
     * Turns the payment entries from the app's home result into list rows: alipay, weixin and
     * stripe get their icons, and cash gets its own icon plus the fixed title 当面付款. Other names
     * keep their title and get no icon.
     */
    private void initPayWay() {
        HomeResultBean resultModel = mAppcation.getHomeResult();
        mPaymentDataList = new ArrayList<AppPaymentEntity>();
        mPaymentDataList.addAll(resultModel.getmPaymentList());

        payWayDataList = new ArrayList<PayWayEntity>();
        for (int i = 0; i < mPaymentDataList.size(); i++) {
            PayWayEntity payWayEntity = new PayWayEntity();
            AppPaymentEntity paymentEntity = mPaymentDataList.get(i);
            payWayEntity.payType = paymentEntity.name;
            payWayEntity.payName = paymentEntity.title;

            if (paymentEntity.name.equals("alipay")) {
                payWayEntity.url = R.drawable.cs_ai_pay;
            } else if (paymentEntity.name.equals("weixin")) {
                payWayEntity.url = R.drawable.cs_wx_pay;
            } else if (paymentEntity.name.equals("stripe")) {
                payWayEntity.url = R.drawable.cs_stripe_pay;
            }

            //现金支付
            if (paymentEntity.name.equals("cash")) {
                payWayEntity.url = R.drawable.cs_jifen_pay;
                payWayEntity.payName = "当面付款";
            }

            payWayDataList.add(payWayEntity);
        }

        // The first entry is the default choice. With an empty list no adapter is set and
        // mPayWayType stays "", and widgetClick then ignores the commit button.
        if (payWayDataList.size() > 0) {
            mPayWayAdapter = new PayWayAdapter(this, payWayDataList, 0);
            mPayWayList.setAdapter(mPayWayAdapter);
            mPayWayType = payWayDataList.get(0).payType;
        } else {
            mPayWayType = "";
        }

        // Attached even when the list is empty.
        mPayWayList.setOnItemClickListener(new PayWayItemClickListener(this));
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // Checks run in order: a payment way must exist, the invoice label must be valid, and
            // an address must be chosen; bookingOrder runs only after all of them pass.
            case R.id.tv_commit_order_btn:
                if (payWayDataList == null || payWayDataList.size() == 0) {
                    return;
                }

                // An invoice label is built only when the toggle is on and the shop allows
                // invoices. A company invoice with an empty title shows a toast and stops the
                // commit.
                if (toggleBtnNeed.isChecked() && shopInfoBean.invoice != 0) {
                    if (typePersonageRb.isChecked()) {
                        invoiceLable = "个人";
                    } else if (typeCompanyRb.isChecked()) {
                        invoiceLable = billEdit.getText().toString().trim();
                        if (TextUtils.isEmpty(invoiceLable)) {
                            ViewInject.toast("请填写发票抬头的公司名称!");
                            return;
                        }
                    }
                } else {
                    invoiceLable = "";
                }

                if (addressBean == null) {
                    ViewInject.toast("请选择配送地址!");
                    return;
                }

                bookingOrder();
                break;
            case R.id.rlayout_transport_time:
                if (timeDialog != null)
                    timeDialog.show();
                break;
            // The coupon screen gets the goods amount without shipping. onActivityResult switches
            // on resultCode, not requestCode, so this screen must return result code 257 for the
            // coupon to apply.
            case R.id.rlayout_coupon:
                Intent couponIntent = new Intent(this,
                        MineCouponActivity.class);
                Bundle couponBundle = new Bundle();
                couponBundle.putBoolean("useCoupon", true);
                couponBundle.putString("KEY_SHOP_ID", shopInfoBean.id + "");
                couponBundle.putInt("KEY_TYPE", 3);//外卖
                couponBundle.putString("goodsAmount", String.valueOf(allBuyMoney-shopInfoBean.shipping_fee)); //外卖  减去 配送费
                couponIntent.putExtras(couponBundle);
                startActivityForResult(couponIntent, 257);
                break;
            // Both address rows open the address manager with the current address and the shop's
            // shipping scope; only a result code of 501 is read back.
            case R.id.llayout_add_address:
            case R.id.rlayout_show_address:
                Intent intent = new Intent(this, TakeAwayAddressManagerActivity.class);
                intent.putExtra("entity", addressBean);
                intent.putExtra("scope", shopInfoBean.shipping_scope);
                startActivityForResult(intent, 501);
                break;
            default:
                break;
        }

    }

    /**
     * True only after the balance stub is inflated; onActivityResult checks it before touching
     * balancePayCb.
     */
    boolean isViewStub = false;

    /**
     * 余额支付框
     */
    private void isOpenBalanceLayout() {
        HomeResultBean resultModel = mAppcation.getHomeResult();
        AppAboutEntity appAboutEntity = resultModel.getAbout();
        if (appAboutEntity != null) {
            if (appAboutEntity.balance_flag == 1) {
                balanceViewStub.inflate();
                isViewStub = true;

                balanceTv = (TextView) findViewById(R.id.balance_tv);
                balancePayCb = (BalancCheckBox) findViewById(R.id.balance_pay_cb);
                otherPayTv = (TextView) findViewById(R.id.other_pay_tv);
                balancePayCb.setOnCheckedChangeListener(new BalanceCheckedListener(this));
            }
        }

    }

    /**
     * 是否显示发票相关布局
     */
    private void isNeedShowInvoiceLayout(boolean isShow) {
        int status;
        if (isShow) {
            status = View.VISIBLE;
        } else {
            status = View.GONE;
        }
        needInvoiceLayout.setVisibility(status);
        view1.setVisibility(status);
        billLineView.setVisibility(status);
        invoiceLayout.setVisibility(status);
        billLayout.setVisibility(status);
    }

    int balance = 0;

    /**
     * 获取当前用户余额
     */
    public void getMyBalance() {
        LoginBean userInfo = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        if (userInfo != null) {
            showProgressDialog("正在努力为您加载数据...");
            OneShoppingRequestHelper.getMyBalance(this, userInfo.id, 1);
        }
    }

    @Override
    protected void dispatchNetResponse(String code, int requestId, String response, Object data) {
        super.dispatchNetResponse(code, requestId, response, data);
        switch (requestId) {
            // The progress dialog closes whatever the code. On "500", "msg" holds a JSON string
            // whose object has "money". A zero balance hides the row: once a ViewStub is inflated,
            // setVisibility on it applies to the inflated view. A parse failure is only logged and
            // leaves the old myBalance.
            case 5395:
                cancelProgressDialog();
                if (code.equals("500")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject dataObject = new JSONObject(jsonObject.getString("msg"));
                        myBalance = dataObject.getDouble("money");

                        if (myBalance == 0) {
                            balanceViewStub.setVisibility(View.GONE);
                        } else {
                            if (balanceTv != null) {
                                balanceTv.setText("余额支付(账户余额:" + NumberFormatUtils.trimTrailingZeros(myBalance + "") + ExchangeConfig.cityCoinLabel + ")");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // On "500" the shop's cart is cleared and the order broadcast sent before any payment
            // starts, so this happens even if payment later fails.
            case 5639:
                if (code.equals("500")) {
                    //刷新Adapter
                    sendOrderSuccessBroacast();
                    TakeAwayOutOrderBean orderEntity = (TakeAwayOutOrderBean) data;
                    if (mPayWayType.equals("alipay")) {

                        // Status 2 goes straight to the success screen with orderInfoEntity. Any
                        // other status starts the Alipay task, and the progress dialog is left
                        // open here.
                        if (orderEntity.order_status == 2) {
                            cancelProgressDialog();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("entity", orderInfoEntity);
                            showActivity(this, TakeAwayOrderSuccedActivity.class, bundle);
                            finish();
                        } else {
                            sendAlipayPayThread(orderEntity.orderid + "", orderEntity.order_time, orderEntity.order_money);
                        }
                    } else if (mPayWayType.equals("weixin")) {
                        if (orderEntity.order_status == 2) {
                            cancelProgressDialog();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("entity", orderInfoEntity);
                            showActivity(this, TakeAwayOrderSuccedActivity.class, bundle);
                            finish();
                        } else {
                            // These static values are set before the helper is built. The helper
                            // is constructed only for what its constructor does and is not kept.
                            WeixinPayConfig.payType = 3;
                            WeixinPayConfig.requestCode = 4097;

                            AddOrderEntity entity = new AddOrderEntity();
                            AppWeiXinEntity weiXin = orderEntity.weixin;
                            // Weixin is an inner class of AddOrderEntity, so it needs an enclosing
                            // instance, created just above.
                            AddOrderEntity.Weixin mWeixinEntity = entity.new Weixin();
                            mWeixinEntity.setAppid(weiXin.appid);
                            mWeixinEntity.setApikey(weiXin.apikey);
                            mWeixinEntity.setNoncestr(weiXin.noncestr);
                            mWeixinEntity.setPartnerid(weiXin.partnerid);
                            mWeixinEntity.setPrepayid(weiXin.prepayid);
                            mWeixinEntity.setSign(weiXin.sign);
                            mWeixinEntity.setTimestamp(weiXin.timestamp);

                            new WeixinPayHelper(mContext, shopInfoBean.name, orderEntity.orderid + "", mWeixinEntity);
                        }
                    } else if (mPayWayType.equals("cash")) {
                        // Cash orders open the success screen only with status 3; any other status
                        // just closes the progress dialog and stays here.
                        cancelProgressDialog();
                        if (orderEntity.order_status == 3) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("entity", orderInfoEntity);
                            showActivity(this, TakeAwayOrderSuccedActivity.class, bundle);
                            finish();
                        }
                    } else if (mPayWayType.equals("stripe")) {
                        cancelProgressDialog();
                    }
                } else if (code.equals("503")) {
                    cancelProgressDialog();
                    ViewInject.toast("系统出现了一小小状况,正在加紧维护中...");
                } else {
                    cancelProgressDialog();
                    try {
                        ViewInject.toast(new JSONObject(response).getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    //是否显示
    final void billVisibility(int status) {
        view1.setVisibility(status);
        billLineView.setVisibility(status);
        invoiceLayout.setVisibility(status);
    }

    /**
     * 余额抵扣选中状态变化后重新计算实付金额
     */
    final void isCheckBalance(boolean isChecked) {
        balancePayCb.setIsCheck(false);
        if (!isChecked) {
            TakeAwayTypeFlagEntity balanceEntity = null;
            for (TakeAwayTypeFlagEntity flagEntity : mTypeFlagList) {
                if (flagEntity.type == 3) {
                    balanceEntity = flagEntity;
                    break;
                }
            }
            // If no balance row exists, remove(null) finds nothing and the list is unchanged.
            mTypeFlagList.remove(balanceEntity);
            actualMoney = allBuyMoney;

            //重新计算优惠券抵扣
            if (mCouponId != 0 && mCoupon != null) {
                TakeAwayTypeFlagEntity couponEntity = null;
                for (TakeAwayTypeFlagEntity flagEntity : mTypeFlagList) {
                    if (flagEntity.type == 2) {
                        couponEntity = flagEntity;
                        break;
                    }
                }
                mTypeFlagList.remove(couponEntity);

                TakeAwayTypeFlagEntity takeawayCoupon = new TakeAwayTypeFlagEntity();
                if (mCoupon.getType() == 1) {
                    takeawayCoupon.type = 2;
                    takeawayCoupon.couponType = 1;

                    // Discount example: allBuyMoney 63, shipping 5, discount 8.5 gives (63 − 5) ×
                    // 0.15 = 8.7 off. The goods subtotal is discounted, but the result is taken
                    // from actualMoney, which includes shipping.
                    Double reachSubstract = NumberFormatUtils.subtract2(allBuyMoney, shopInfoBean.shipping_fee) * ((10.0F - mCoupon.getDiscount()) / 10.0);

                    takeawayCoupon.enoughMoney = mCoupon.getDiscount() + "";//折扣

                    if (reachSubstract >= actualMoney) {
                        takeawayCoupon.subtractMoney = actualMoney + "";
                        actualMoney = 0.0;
                    } else {
                        actualMoney = NumberFormatUtils.subtract2(actualMoney, reachSubstract);
                        takeawayCoupon.subtractMoney = reachSubstract + "";
                    }
                } else {
                    takeawayCoupon.type = 2;

                    Double reachSubstract = Double.valueOf(mCoupon.getMoney());//抵扣

                    takeawayCoupon.enoughMoney = mCoupon.getMoney();

                    // The fixed-amount branch also takes out shipping_fee. With allBuyMoney 63,
                    // shipping 5 and a coupon of 10, actualMoney becomes 48. A coupon of 63 or
                    // more sets actualMoney to the shipping fee.
                    if (reachSubstract >= actualMoney) {
                        takeawayCoupon.subtractMoney = NumberFormatUtils.subtract2(actualMoney, shopInfoBean.shipping_fee) + "";
                        actualMoney = shopInfoBean.shipping_fee;
                    } else {
                        actualMoney = NumberFormatUtils.subtract2(NumberFormatUtils.subtract2(actualMoney, shopInfoBean.shipping_fee), reachSubstract);
                        takeawayCoupon.subtractMoney = reachSubstract + "";
                    }
                }
                mTypeFlagList.add(takeawayCoupon);
            }
        } else {
            if (mCouponId != 0 && mCoupon != null) {
                TakeAwayTypeFlagEntity balanceEntity = null;
                for (TakeAwayTypeFlagEntity flagEntity : mTypeFlagList) {
                    if (flagEntity.type == 3) {
                        balanceEntity = flagEntity;
                        break;
                    }
                }
                mTypeFlagList.remove(balanceEntity);
            }

            // When nothing is left to pay, no balance row is added and the box only gets
            // setIsCheck(true).
            if (actualMoney == 0.0) {
                balancePayCb.setIsCheck(true);
            } else {
                double balnceMoney;
                if (myBalance >= actualMoney) {
                    balnceMoney = actualMoney;
                    actualMoney = 0.0;
                } else {
                    balnceMoney = myBalance;
                    actualMoney = NumberFormatUtils.subtract2(actualMoney, myBalance);
                }
                TakeAwayTypeFlagEntity typeFlagEntity = new TakeAwayTypeFlagEntity();
                typeFlagEntity.type = 3;
                typeFlagEntity.subtractMoney = balnceMoney + "";
                mTypeFlagList.add(typeFlagEntity);
            }
        }

        // Both payment texts are rebuilt from the new actualMoney after the adapter refresh.
        mTypeFlagAdapter.notifyDataSetChanged();
        actualPaymentTv.setText(Html.fromHtml(HtmlTextUtils.buildColorText("实际付款 ", NumberFormatUtils.trimTrailingZeros(actualMoney + "") + "元", getResources().getColor(R.color.order_price))));
        copeMoneyTv.setText("￥" + NumberFormatUtils.trimTrailingZeros(actualMoney + "")+"元");
    }

    /**
     * Drops the coupon row and resets actualMoney to allBuyMoney only when such a row exists; a
     * balance row is left in place. With false, only the list and amount change and the caller
     * redraws; with true, the views and mCoupon/mCouponId are cleared too.
     */
    final void removeCoupon(boolean isAdapterNotify) {
        TakeAwayTypeFlagEntity mTypEntity = null;
        for (TakeAwayTypeFlagEntity entity : mTypeFlagList) {
            if (entity.type == 2) {
                mTypEntity = entity;
                break;
            }
        }
        if (mTypEntity != null) {
            actualMoney = allBuyMoney;
            mTypeFlagList.remove(mTypEntity);
        }
        if (isAdapterNotify) {
            mTypeFlagAdapter.notifyDataSetChanged();

            couponMoneyTv.setVisibility(View.VISIBLE);
            couponMoneyTv.setText(" ");
            actualPaymentTv.setText(Html.fromHtml(HtmlTextUtils.buildColorText("实际付款 ", NumberFormatUtils.trimTrailingZeros(actualMoney + "") + "元", getResources().getColor(R.color.order_price))));
            copeMoneyTv.setText("￥" + NumberFormatUtils.trimTrailingZeros(actualMoney + "")+"元");

            mCoupon = null;
            mCouponId = 0;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 501:
                addressBean = (TakeAwayAddressBean) data.getExtras().getSerializable("entity");
                if (addressBean != null) {
                    addAddressLayout.setVisibility(View.GONE);
                    showAddressLayout.setVisibility(View.VISIBLE);
                    consigneeNameTv.setText(addressBean.contact);
                    consigneePhoneTv.setText(addressBean.mobile);
                    String knockAddress = addressBean.address;
                    String detaile=addressBean.detailaddr;
                    // The detail part is appended only when non-empty, matching how bookingOrder
                    // joins the same two fields.
                    if(!StringUtils.isEmpty(detaile)){
                        knockAddress = knockAddress+detaile;
                    }
                    addressTv.setText(knockAddress);
                }
                break;
            case 257:

                // The box's internal flag is cleared before recalculating; lines further down set
                // it again when nothing is left to pay.
                if (isViewStub) {
                    balancePayCb.setIsCheck(false);
                }

                mCoupon = (CouponBean) data.getExtras().get("coupon");
                // A null coupon or a blank coupon number counts as no coupon: the id is zeroed and
                // the coupon text hidden.
                if (mCoupon == null || StringUtils.isBlank(mCoupon.getCoupon_no())) {
                    mCouponId = 0;
                    couponMoneyTv.setVisibility(View.GONE);
                } else {

                    // An old coupon row is removed first so only one coupon row ever sits in the
                    // list.
                    removeCoupon(false);

                    actualMoney = allBuyMoney;

                    String couponMoney;
                    if (mCoupon.getType() == 1) {
                        // Example: allBuyMoney 63, shipping 5, discount 8.5 gives offMoney 58 ×
                        // 0.15 = 8.7, shown as "…抵扣8.7元" and reused below as the deduction.
                        double subMoney = NumberFormatUtils.subtract2(allBuyMoney , shopInfoBean.shipping_fee);
                        //对于打折，金额还需要计算
                        double offMoney = subMoney * ((10.0F - mCoupon.getDiscount()) / 10.0);
                        couponMoney = String.valueOf(offMoney);
                    } else {
                        couponMoney = mCoupon.getMoney();
                    }
                    couponMoneyTv.setText(mCoupon.getCoupon_name() + "抵扣" + NumberFormatUtils.trimTrailingZeros(couponMoney) + "元");

                    mCouponId = mCoupon.getId();
                    TakeAwayTypeFlagEntity takeawayCoupon = new TakeAwayTypeFlagEntity();
                    if (mCoupon.getType() == 1) {
                        takeawayCoupon.type = 2;
                        takeawayCoupon.couponType = 1;

                        Double reachSubstract = Double.valueOf(couponMoney);//折扣

                        takeawayCoupon.enoughMoney = mCoupon.getDiscount() + "";//折扣

                        if (reachSubstract >= actualMoney) {
                            takeawayCoupon.subtractMoney = actualMoney + "";
                            actualMoney = 0.0;
                        } else {
                            actualMoney = NumberFormatUtils.subtract2(actualMoney, reachSubstract);
                            takeawayCoupon.subtractMoney = reachSubstract + "";
                        }
                    } else {
                        takeawayCoupon.type = 2;

                        Double reachSubstract = Double.valueOf(couponMoney);//抵扣

                        takeawayCoupon.enoughMoney = mCoupon.getMoney();

                        // Same rule as in isCheckBalance: shipping is taken out too, and a coupon
                        // at least as large as actualMoney leaves exactly the shipping fee to pay.
                        if (reachSubstract >= actualMoney) {
                            takeawayCoupon.subtractMoney = NumberFormatUtils.subtract2(actualMoney, shopInfoBean.shipping_fee) + "";
                            actualMoney = shopInfoBean.shipping_fee;
                        } else {
                            actualMoney = NumberFormatUtils.subtract2(NumberFormatUtils.subtract2(actualMoney, shopInfoBean.shipping_fee), reachSubstract);
                            takeawayCoupon.subtractMoney = reachSubstract + "";
                        }
                    }

                    mTypeFlagList.add(takeawayCoupon);


                    // Any old balance row is dropped and rebuilt from the new actualMoney, so the
                    // balance deduction always follows the coupon.
                    TakeAwayTypeFlagEntity entity = null;
                    for (TakeAwayTypeFlagEntity flagEntity : mTypeFlagList) {
                        if (flagEntity.type == 3) {
                            entity = flagEntity;
                            break;
                        }
                    }
                    mTypeFlagList.remove(entity);

                    // When the coupon covers everything, the box is unchecked, so the next block
                    // adds no balance row.
                    if (isViewStub&&actualMoney == 0.0) {
                        balancePayCb.setChecked(false);
                        balancePayCb.setIsCheck(true);
                    }

                    // Example: actualMoney 18 after the coupon and myBalance 10 gives a balance
                    // row of 10 and actualMoney 8.
                    if (isViewStub && balancePayCb.isChecked()) {
                        double balnceMoney;
                        if (myBalance >= actualMoney) {
                            balnceMoney = actualMoney;
                            actualMoney = 0;
                        } else {
                            balnceMoney = myBalance;
                            actualMoney = NumberFormatUtils.subtract2(actualMoney, myBalance);
                        }
                        TakeAwayTypeFlagEntity typeFlagEntity = new TakeAwayTypeFlagEntity();
                        typeFlagEntity.type = 3;
                        typeFlagEntity.subtractMoney = balnceMoney + "";
                        mTypeFlagList.add(typeFlagEntity);
                    }

                    mTypeFlagAdapter.notifyDataSetChanged();

                    couponMoneyTv.setVisibility(View.VISIBLE);
                    actualPaymentTv.setText(Html.fromHtml(HtmlTextUtils.buildColorText("实际付款 ", NumberFormatUtils.trimTrailingZeros(actualMoney + "") + "元", getResources().getColor(R.color.order_price))));
                    copeMoneyTv.setText("￥" + NumberFormatUtils.trimTrailingZeros(actualMoney + "")+"元");
                }
                break;

            default:
                break;
        }

    }

    /**
     * 调用支付宝流程
     */
    private boolean sendAlipayPayThread(String orderId, String orderDate, String orderMoney) {
        AppPaymentEntity mWeixinPayEntity = null;
        for (AppPaymentEntity entity : mPaymentDataList) {
            if (entity.name.equals("alipay")) {
                mWeixinPayEntity = entity;
                new AlipayPayTask(this, orderMoney, orderId, orderDate).execute(mWeixinPayEntity);
                return true;
            }
        }

        return false;
    }

    @Override
    public void onBackPressed() {
        showDelDialog();
    }

    /**
     * 广播
     */
    private void sendOrderSuccessBroacast() {
        //删除购物车中本店数据
        String shopId = String.valueOf(shopInfoBean.id);

        TakeawayShopcartDB takeawayShopcartDB = TakeawayShopcartDB.getInstance(mContext);
        takeawayShopcartDB.deleteAll(shopId);

        Intent intent = new Intent("com.ralnevio.xingxianyoushenghuo.takeaway.ordersuccess.broadcast");
        Bundle bundle = new Bundle();
        bundle.putString("com.ralnevio.xingxianyoushenghuo.takeaway.ordersuccess.data.shopid", shopId);
        intent.putExtras(bundle);
        sendBroadcast(intent);
    }

    /**
     * Dismisses a dialog that is still showing before creating a new one, so at most one confirm
     * dialog is open.
     */
    final void showDelDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = DialogUtils.showBackConfirmDialog(mContext, new DialogFinishCallback(this), new DialogDismissCallback(this));
    }

    /**
     * onDestroy clears all its pending callbacks and messages so none run after the screen is
     * gone.
     */
    Handler updateHandler = new CommitOrderHandler(this);

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!StringUtils.isEmpty(mPayWayType) && mPayWayType.equals("weixin")) {
            cancelProgressDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 注销广播
        localBroadcastManager.unregisterReceiver(mCastReveiver);

        weixinPayBroadcastManager.unregisterReceiver(wxPaySuccedReceiver);

        //移除Handler
        updateHandler.removeCallbacksAndMessages(null);
        System.gc();
    }


    /**
     * Flag 201 shows the payment-failed message and 202 the cancelled message; any other flag
     * shows the dialog with a single-space message.
     */
    final void weixinPayToOrder(int flag) {
        String content = " ";
        switch (flag) {
            case 201:
                content = "订单支付失败! 但您的订单已经产生,15分钟内未支付将会自动删除!";
                break;
            case 202:
                content = "您取消了支付! 但您的订单已经产生,15分钟内未支付将会自动删除!";
                break;
            default:
                break;
        }
        SingleButtonDialog.show(mContext, "提示", "确定", content, new OrderListNavigateCallback(this));
    }
}
