/*
 * Builds the checkout screen for the cart of one shop. A CartOrderBean arrives through the intent,
 * and the screen lists the bought goods and any free gifts. From it the screen works out the goods
 * subtotal (payCountMoney), the shipping line and the amount to pay. The address, pay methods,
 * full-reduction tiers and, when the home data enables it, the account balance are loaded at
 * start, and the address and coupon pickers report back through onActivityResult. Every deduction
 * is an entry in mTypeFlagList: tier entries from setView, coupon entries of type 2 and balance
 * entries of type 3. calculateMoney rebuilds the shown amount as subtotal plus shipping minus all
 * entries. Submitting sends the order, and the reply either shows a dialog or hands off to WeChat,
 * Alipay, points or Stripe payment.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.find.BuyGoodAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.find.PayWayAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.takeaway.TypeFlagAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.AddressBean;
import com.ralnevio.xingxianyoushenghuo.data.CartOrderBean;
import com.ralnevio.xingxianyoushenghuo.data.CartOrderDetailBean;
import com.ralnevio.xingxianyoushenghuo.data.CouponBean;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.find.AddOrderEntity;
import com.ralnevio.xingxianyoushenghuo.data.find.DeductEntity;
import com.ralnevio.xingxianyoushenghuo.data.find.GiveEntity;
import com.ralnevio.xingxianyoushenghuo.data.find.PayWayEntity;
import com.ralnevio.xingxianyoushenghuo.data.find.PutOrderListEntity;
import com.ralnevio.xingxianyoushenghuo.data.find.ReturnEntity;
import com.ralnevio.xingxianyoushenghuo.data.helper.FindRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.helper.MineRemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.helper.OneShoppingRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.home.AppAboutEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppPaymentEntity;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayTypeFlagEntity;
import com.ralnevio.xingxianyoushenghuo.enums.PayWayType;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;
import com.ralnevio.xingxianyoushenghuo.utils.DialogHelper;
import com.ralnevio.xingxianyoushenghuo.utils.HtmlTextUtils;
import com.ralnevio.xingxianyoushenghuo.utils.NumberFormatUtils;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.IListView;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.wxapi.WeixinPayHelper;
import com.ralnevio.xingxianyoushenghuo.wxapi.weixin.pay.order.config.WeixinPayConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @file 购物车订单提交页面
 */
public class CarOrderSubmitActivity extends BaseActivity
{

    // ==========================================================================
    // Constants
    private static final String CAR_ORDER_DATA = "car_data";
    /**
     * 购物车支付成功码
     */
    public static final int CAR_PAY_SUCCED_CODE = 0x41B;

    /**
     * 收件人输入
     */
    private TextView mConsigneeName;
    /**
     * 手机信息
     */
    private TextView mConsigneePhone;
    /**
     * 地址详细
     */
    private TextView mConsigneeAddress;
    /**
     * 店铺名称
     */
    private TextView mStoreNameTv;
    /**
     * 商品的购买列表
     */
    private IListView mBuyGoodLv;
    /**
     * 总共多少件商品，共计多少钱
     */
    private TextView mCountMoneyTv;
    /**
     * 运费
     */
    private TextView mFreightMoneyTv;
    /**
     * 实付款
     */
    private TextView mActualMoneyTv;
    /**
     * 满减
     */
    @BindView(id = R.id.lv_flag_info)
    private IListView flagInfoLv;
    /**
     * 优惠券
     */
    private TextView mCouponMoneyTv;
    /**
     * 余额
     */
    private TextView mBalanceTv;
    /**
     * 余额支付
     */
    private CheckBox mBalancePayCb;
    /**
     * 支付方式
     */
    private IListView mPayWayLv;
    /**
     * 备注
     */
    private EditText mRemarkEt;
    /**
     * 填写发票抬头
     */
    private EditText mBillEt;
    /**
     * 是否开发票
     */
    private ToggleButton mNeedInvoiceTbtn;
    /**
     * 发票类型
     */
    private RadioGroup mInvoiceTypeRg;
    /**
     * 公司类型
     */
    private RadioButton mInvoiceCompanyRb;
    /**
     * 个人类型
     */
    RadioButton mInvoicePersonRb;
    /**
     * 是否显示开发票Layout
     */
    private RelativeLayout mNeedInvoiceLayout;
    /**
     * 发票抬头Layout
     */
    LinearLayout mBillLayout;
    /**
     * 浮动的基本bar
     */
    private RelativeLayout mBaseBarLayout;
    /**
     * 优惠券Layout
     */
    RelativeLayout mCouponLayout;
    /**
     * 余额支付Layout
     */
    RelativeLayout mBalanceLayout;
    /**
     * 发票Layout
     */
    RelativeLayout mInvoiceSetLayout;
    /**
     * 满信息块
     */
    private ViewStub mInBuyVs;
    /**
     * 满信息Tv
     */
    private TextView mReachMoneyTv;
    /**
     * 在线支付的方式
     */
    PayWayAdapter mOrderPayTypeAdapter;
    /**
     * 满减标签的适配器
     */
    private TypeFlagAdapter mTypeFalgAdapter;
    /**
     * 定义一个父scrollView
     */
    ScrollView mParentScrollView;

    /**
     * 选择地址的Layout
     */
    private RelativeLayout showAddressLayout;
    /**
     * 增加地址的Lalyout
     */
    private LinearLayout addAddressLayout;
    /**
     * 应支付
     */
    @BindView(id = R.id.tv_pay_money)
    private TextView payMoneyTv;

    // ==========================================================================
    // Variables
    /**
     * 当前登录的用户
     */
    LoginBean mLoginBean;
    /**
     * 默认的配送地址
     */
    private AddressBean mAddressBean = null;
    /**
     * 传递过来的参数
     */
    CartOrderBean mCartBean;
    /**
     * 从后台获取过来的list信息
     */
    private List<CartOrderDetailBean> cartOrderList;
    /**
     * 存储订单满减标识的list
     */
    private List<TakeAwayTypeFlagEntity> mTypeFlagList;

    /**
     * 定义一个当前的优惠券对象
     */
    private CouponBean mCoupon = null;
    /**
     * 定义一个用户已选择的优惠券的Id
     */
    private int mCouponId;
    /**
     * 余额支付标记 真为激活 假为禁用
     */
    private boolean isopenbalance = false;
    /**
     * 支付方式的信息
     */
    List<PayWayEntity> payWayDataList = new ArrayList<PayWayEntity>();
    /**
     * 是否使用余额，默认为否，值为1使用，0不使用
     */
    int balance = 0;
    /**
     * 记录支付方式
     */
    String mPayWayType = "";
    /**
     * 记录商品的属性信息
     */
    StringBuilder shopAttrInfoStr = new StringBuilder();
    /**
     * 应付金额
     */
    private double payCountMoney;
    /**
     * 实际付款
     */
    private double actualMoney;
    /**
     * 定义一个局部广播
     */
    private LocalBroadcastManager localBroadcastManager = null;
    /**
     * 定义一个微信支付成功广播的接收器
     */
    private OrderPayReceiver wxPaySuccedReceiver;
    /**
     * 定义一个当前用户的余额信息
     */
    Double myBalance;
    /**
     * 正在删除的提示框
     */
    Dialog dialog;
    /**
     * 传递过来的商品的数组
     */
    private JSONArray carIdArray = null;
    /**
     * 页面更新用的handler
     */
    Handler updateHandler = new CarOrderSubmitHandler(this);

    // ==========================================================================
    // Override Methods
    @Override
    public void initWidget()
    {
        // The floating base bar from the layout is filled by TopBarFactory with a back button and
        // the title, and its back callback gets this activity through CarOrderBackClickListener.
        mBaseBarLayout = (RelativeLayout) findViewById(R.id.layout_base_bar);
        TopBarFactory.buildBackTitleBar(this, mBaseBarLayout, "支付订单")
                .setBackCallback(new CarOrderBackClickListener(this));

        // The cart must be read before initView runs, because setView skips all its work when
        // mCartBean is null and setBuyShopList then binds an empty list, leaving a page with no
        // goods, totals or pay methods.
        Intent intent = getIntent();
        // 在actvity中注册广播和接收器,接收来自微信支付的广播
        mCartBean = (CartOrderBean) intent
                .getSerializableExtra(CAR_ORDER_DATA);
        // The receiver is registered with LocalBroadcastManager, so only broadcasts sent inside
        // this app with exactly this action reach it. The instance is kept in a field because
        // onDestroy must unregister the same object.
        IntentFilter intentFilter = new IntentFilter(
                "csl.find.shop.pay.succed.broadcast");
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        wxPaySuccedReceiver = new OrderPayReceiver(this);
        localBroadcastManager.registerReceiver(wxPaySuccedReceiver,
                intentFilter);
        // initView runs last in initWidget so that mCartBean and the broadcast receiver are
        // already in place when the views are filled.
        initView();

    }

    @Override
    public void setRootView()
    {
        // The layout set here must contain every id that initView and setView look up, because
        // findViewById returns null for a missing id and the following setter calls would then
        // fail.
        setContentView(R.layout.order_activity_commit_order_main);

    }

    @Override
    public void widgetClick(View v)
    {
        // Only three kinds of tap are handled: submit, the two address layouts (which share one
        // branch), and the coupon row. Other views that call this method fall through without
        // effect.
        switch (v.getId())
        {
            case R.id.bottom_buy_layout:
                // Submitting needs at least one pay method. When setPayConfig found no home result
                // or an empty payment list, tapping the bottom bar does nothing and shows no
                // message.
                if (payWayDataList != null && payWayDataList.size() > 0)
                {
                    if (mCartBean != null)
                    {
                        // 发起购物车提交订单的请求
                        shopCarOrderThread();
                    }
                }
                break;
            case R.id.llayout_add_address:
            case R.id.rlayout_show_address:
                // Request code 259 is passed to the address manager, but onActivityResult switches
                // on resultCode, so the chosen address is picked up by
                // AddressManagerActivity.ADDRESS_RESULT_CODE and not by this number.
                Bundle bundle = new Bundle();
                bundle.putInt("come_inf_flag", 1);
                ActivityLauncher.launchForResult(this,
                        AddressManagerActivity.class, bundle,
                        259);
                break;
            case R.id.rlayout_coupon:
                // The coupon picker receives the shop id and payCountMoney as text, for example
                // "120.0". This is the goods subtotal without shipping, so coupon thresholds are
                // checked against goods only. The chosen coupon comes back in the 257 result-code
                // branch of onActivityResult.
                Intent couponData = new Intent(mContext, MineCouponActivity.class);
                couponData.putExtra("useCoupon", true);
                couponData.putExtra("KEY_SHOP_ID", mCartBean.getShopid());
                couponData.putExtra("KEY_TYPE", 3);
                couponData.putExtra("goodsAmount", payCountMoney + "");
                startActivityForResult(couponData, 257);
                break;
        }

    }

    @Override
    protected void dispatchNetResponse(String statusCode, int requestId,
                                       String rawData, Object data)
    {
        // Replies are routed by request id. Each branch treats the status code "500" as its
        // success path, and the comments on the cases name the request.
        switch (requestId)
        {
            case 4134: // 提交购物车订单
                // On success the parsed order list goes to addOrderPayMoney, which chooses the
                // dialog or payment path. The progress dialog is left open here so that it stays
                // visible while a payment flow starts.
                if (statusCode.equals("500"))
                {
                    addOrderPayMoney(data);
                } else // 其他状态码时弹出对话框
                {
                    cancelProgressDialog();
                    try
                    {
                        // On any other status the raw body is parsed again only to show its "msg"
                        // text. If the body is not JSON or has no msg, the exception is printed
                        // and the user only sees the progress dialog close.
                        JSONObject obj = new JSONObject(rawData);
                        String msg = obj.getString("msg");
                        DialogUtils.showTipDialog(mContext, "下单提示",
                                "确定", msg, null);
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
                break;
            case 4353: // 获取收货地址
                cancelProgressDialog();
                if (statusCode.equals("500") && data != null)
                {
                    // Only the first address in the list is used as the default. An empty list
                    // leaves the add-address layout as it is, and mAddressBean stays null until
                    // the picker returns one.
                    List<AddressBean> addressList = (List<AddressBean>) data;
                    if (addressList.size() > 0)
                    {
                        mAddressBean = addressList.get(0);
                        setAddressInfo(mAddressBean);
                    }
                    // 数据填充完毕之后就要滚动到顶部
                    final Handler handler = new Handler();
                    // The scroll to the top is posted 100 ms later on a new Handler, so it runs
                    // after the layout pass caused by the new address text rather than before it.
                    Runnable runnable = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            mParentScrollView.fullScroll(ScrollView.FOCUS_UP);
                        }
                    };
                    handler.postDelayed(runnable, 100);

                }
                break;
            case 5395:// 获取我的余额
                // 判断后台发送过来的消息
                if (statusCode.equals("500"))
                {
                    // For the balance reply, "msg" holds a JSON string rather than an object, so
                    // it is parsed a second time before "money" is read. The balance row is made
                    // visible only after this succeeds, so the balance checkbox is meant to be
                    // used only once myBalance has been set.
                    try
                    {
                        JSONObject responseJson = new JSONObject(rawData);
                        String info = responseJson.getString("msg");

                        JSONObject msgJson = new JSONObject(info);

                        // 我的账户余额
                        myBalance = msgJson.getDouble("money");
                        // 并将余额的布局变为显示状态
                        mBalanceLayout.setVisibility(View.VISIBLE);
                        // The label shows the balance with the city-coin unit from ExchangeConfig.
                        // myBalance is turned into text with + "" before trimTrailingZeros formats
                        // it.
                        mBalanceTv.setText("余额支付(账户余额:"
                                + NumberFormatUtils.trimTrailingZeros(myBalance
                                + "") + ExchangeConfig.cityCoinLabel + ")");
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }

                }
                break;
        }

    }

    // ==========================================================================
    // Methods
    public static void launchActivity(Context con, CartOrderBean carOrderData)
    {
        // This is the entry point that supplies the cart. The bean is stored under CAR_ORDER_DATA,
        // the same key initWidget reads back with getSerializableExtra, so both sides must keep
        // the key in step.
        Bundle bundle = new Bundle();
        bundle.putSerializable(CAR_ORDER_DATA, carOrderData);
        ActivityLauncher.launch(con, CarOrderSubmitActivity.class, bundle);
    }

    /**
     * 初始化View
     */
    private void initView()
    {
        // The bottom buy bar sends its taps to widgetClick through this activity, where the
        // bottom_buy_layout case starts the submit.
        RelativeLayout mBottomBuyLayout = (RelativeLayout) findViewById(R.id.bottom_buy_layout); // 底部购买的layout
        mBottomBuyLayout.setOnClickListener(this);
        mReachMoneyTv = (TextView) findViewById(R.id.tv_reach_money);

        // The stub is inflated every time the page starts, so its content is always part of the
        // page whatever the cart holds.
        mInBuyVs = (ViewStub) findViewById(R.id.vs_in_buy);
        mInBuyVs.inflate();

        mNeedInvoiceLayout = (RelativeLayout) findViewById(R.id.rlayout_need_invoice); // 是否需要开发票

        mNeedInvoiceTbtn = (ToggleButton) findViewById(R.id.toggleBtn_need); // 是否需要发票的按钮
        mInvoiceSetLayout = (RelativeLayout) findViewById(R.id.rlayout_invoice); // 开发票的layout
        mInvoiceTypeRg = (RadioGroup) findViewById(R.id.rg_invoice_type); // 发票的类型
        mInvoiceCompanyRb = (RadioButton) findViewById(R.id.rb_type_company); // 发票类型按钮
        mInvoicePersonRb = (RadioButton) findViewById(R.id.rb_type_personage); // 发票类型按钮
        mBillLayout = (LinearLayout) findViewById(R.id.llayout_bill); // 公司类型下的layout
        mBillEt = (EditText) findViewById(R.id.et_bill); // 发票抬头
        mCouponLayout = (RelativeLayout) findViewById(R.id.rlayout_coupon); // 优惠券layout
        mCouponLayout.setOnClickListener(this);
        mCouponMoneyTv = (TextView) findViewById(R.id.tv_coupon_money); // 使用优惠券
        mBalanceLayout = (RelativeLayout) findViewById(R.id.rlayout_balance); // 余额支付的layout
        mBalanceTv = (TextView) findViewById(R.id.balance_tv); // 余额信息
        mBalancePayCb = (CheckBox) findViewById(R.id.balance_pay_cb); // 是否选择余额支付
        // Changes to the balance checkbox go to CarOrderBalanceCheckListener. The method here that
        // rebuilds the balance deduction from a checked state is isCheckBalance.
        mBalancePayCb.setOnCheckedChangeListener(new CarOrderBalanceCheckListener(this));
        mPayWayLv = (IListView) findViewById(R.id.lv_pay_way); // 支付方式
        mRemarkEt = (EditText) findViewById(R.id.et_remark); // 备注的edittext

        mStoreNameTv = (TextView) findViewById(R.id.tv_stroe_name); // 店铺名称
        mBuyGoodLv = (IListView) findViewById(R.id.lv_buy_good); // 购买商品的列表
        mCountMoneyTv = (TextView) findViewById(R.id.tv_count_money); // 一共多少件
        mFreightMoneyTv = (TextView) findViewById(R.id.tv_freight_money); // 运费
        mActualMoneyTv = (TextView) findViewById(R.id.tv_actual_moeny); // 实付款
        // The calls after this must keep their order. The invoice toggle listener is attached
        // before setView calls setChecked(false) on the toggle. setView must also run before
        // setBuyShopList, because setBuyShopList reads cartOrderList and compares payCountMoney
        // with the gift thresholds, and setView fills both.
        mParentScrollView = (ScrollView) findViewById(R.id.sv_parent);

        // 初始化设置是否需要发票的Toggle按钮的事件
        initNeedBillToggleBtn();

        // 给相关控件赋值
        setView();

        // 给商品购买列表填充信息
        setBuyShopList();

    }

    /**
     * 进来的时候进行一次检测，有默认地址则显示默认地址
     */
    private void getDefaultAddress()
    {
        // The logged-in user is loaded from preferences only once and then reused by getMyBalance
        // and shopCarOrderThread. With no stored user, no address request is sent and the
        // add-address layout stays.
        if (mLoginBean == null)
        {
            mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        }
        if (mLoginBean != null)
        {
            // The request is asynchronous. Its list arrives in the address case of
            // dispatchNetResponse, which closes the progress dialog and fills the consignee views.
            MineRemoteRequestHelper.getAddressList(this, mLoginBean.id);
        }
    }

    /**
     * 给相关控件赋值
     */
    private void setView()
    {
        // The whole setup depends on mCartBean. When the cart is null, no address views, pay
        // methods, totals or tiers are set up, and mTypeFlagList and mTypeFalgAdapter stay null.
        if (mCartBean != null)
        {
            addAddressLayout = (LinearLayout) findViewById(R.id.llayout_add_address); // 增加地址的layout
            showAddressLayout = (RelativeLayout) findViewById(R.id.rlayout_show_address); // 显示地址的layout
            mConsigneeName = (TextView) findViewById(R.id.tv_consignee_name); // 收件人姓名
            mConsigneePhone = (TextView) findViewById(R.id.tv_consignee_phone); // 手机
            mConsigneeAddress = (TextView) findViewById(R.id.tv_address); // 收件地址
            addAddressLayout.setOnClickListener(this);
            showAddressLayout.setOnClickListener(this);

            // 获取所有的在线支付方式
            setPayConfig(0);
            // 填充收件人的信息
            getDefaultAddress();

            // 给购买的商品Layout赋值
            cartOrderList = new ArrayList<CartOrderDetailBean>();
            // The cart lines are copied into a new list, so later reads use this list and adding
            // or removing its entries does not change the list held by mCartBean.
            cartOrderList.addAll(mCartBean.getCartlist());

            for (int i = 0; i < cartOrderList.size(); i++)
            {
                // Each subtotal is text parsed with Double.valueOf and added with
                // NumberFormatUtils.add2. For example, subtotals "12.5" and "30" give
                // payCountMoney 42.5. Non-numeric text throws NumberFormatException. payCountMoney
                // starts at 0 and is added up only here, since setView runs once.
                payCountMoney = NumberFormatUtils.add2(
                        payCountMoney,
                        Double.valueOf(cartOrderList.get(i).getSubtotal())
                                .doubleValue());
            }

            // 填充VIew具体信息
            mStoreNameTv.setText(mCartBean.getShopName()); // 店铺名称

            // 判断是否免运费
            if (Double.valueOf(mCartBean.getShipping_fee()).doubleValue() == 0)
            {
                // Shipping counts as free only when the parsed fee equals exactly 0. Any other
                // value, such as "5.00", is shown with its trailing zeros trimmed and the yuan
                // unit.
                mFreightMoneyTv.setText("免运费");
            } else
            {
                mFreightMoneyTv.setText("运费"
                        + NumberFormatUtils.trimTrailingZeros(mCartBean
                        .getShipping_fee()) + "元");
            }

            // 判断是否满返
            List<ReturnEntity> returnList = mCartBean.getRenturEntity();
            // Only the first return rule is shown, with its cost, return amount and maximum. Any
            // further rules in the list are ignored here.
            if (returnList != null && returnList.size() > 0)
            {
                mReachMoneyTv.setText("满"
                        + NumberFormatUtils.trimTrailingZeros(returnList.get(0)
                        .getCost() + "")
                        + "返"
                        + NumberFormatUtils.trimTrailingZeros(returnList.get(0)
                        .getMoney() + "") + "元优惠券,最高返"
                        + NumberFormatUtils.trimTrailingZeros(returnList.get(0)
                        .getMax_money()
                        + "") + "元,下次购买即可使用!");
                mReachMoneyTv.setVisibility(View.VISIBLE);
            }

            // 获得合计的钱的字符串
            String moneyStr = getResources().getString(R.string.money_symbol)
                    + NumberFormatUtils.formatTwoDecimals(NumberFormatUtils
                    .add2(payCountMoney,
                            Double.valueOf(mCartBean.getShipping_fee())
                                    .doubleValue()));
            // The total line shows subtotal plus shipping before any discount. Its count is of
            // list entries, not quantities: 3 cart lines and 2 gift entries show "共5件" whatever
            // each goods_number is. Every gift entry is counted here, with no threshold check.
            if (mCartBean.getGive() != null && mCartBean.getGive().size() > 0)
            {
                mCountMoneyTv.setText(Html.fromHtml(HtmlTextUtils.buildColorText("共"
                        + (mCartBean.getCartlist().size() + mCartBean.getGive()
                        .size()) + "件,合计", moneyStr, getResources()
                        .getColor(R.color.red_df))));
            } else
            {
                mCountMoneyTv.setText(Html.fromHtml(HtmlTextUtils.buildColorText("共"
                        + mCartBean.getCartlist().size() + "件,合计", moneyStr,
                        getResources().getColor(R.color.red_df))));
            }

            // 判断用户是否满足优惠活动
            mTypeFlagList = new ArrayList<TakeAwayTypeFlagEntity>();
            List<DeductEntity> mDeductList = mCartBean.getDeduct();
            // With exactly two tiers, index 1 is tested first, so when both thresholds are met
            // only index 1 applies. For example, with tiers (50, 5) and (100, 15), a subtotal of
            // 120 adds 100/15, 70 adds 50/5, and 30 adds nothing. At most one tier entry is added.
            if (mDeductList != null && mDeductList.size() == 2)
            {
                if (payCountMoney >= mDeductList.get(1).getCost())
                {
                    TakeAwayTypeFlagEntity entity = new TakeAwayTypeFlagEntity();
                    entity.enoughMoney = mDeductList.get(1).getCost() + "";
                    entity.subtractMoney = mDeductList.get(1).getMoney() + "";
                    mTypeFlagList.add(entity);

                } else if (payCountMoney >= mDeductList.get(0).getCost())
                {
                    TakeAwayTypeFlagEntity entity = new TakeAwayTypeFlagEntity();
                    entity.enoughMoney = mDeductList.get(0).getCost() + "";
                    entity.subtractMoney = mDeductList.get(0).getMoney() + "";
                    mTypeFlagList.add(entity);
                }
            } else if (mDeductList != null && mDeductList.size() > 0)
            {
                // With one tier, or more than two, only the first entry is tested, so any entries
                // after index 0 have no effect on the discount.
                if (payCountMoney >= mDeductList.get(0).getCost())
                {
                    TakeAwayTypeFlagEntity entity = new TakeAwayTypeFlagEntity();
                    entity.enoughMoney = mDeductList.get(0).getCost() + "";
                    entity.subtractMoney = mDeductList.get(0).getMoney() + "";
                    mTypeFlagList.add(entity);
                }
            }
            // 店铺的开票标记为零时隐藏发票相关的布局
            if (mCartBean.getInvoice() == 0)
            {
                // A shop whose invoice flag is 0 hides all three invoice layouts.
                // shopCarOrderThread checks the same flag again, so the invoice title is always
                // empty for such shops.
                isNeedShowInvoiceLayout(false);
            } else
            {
                // 设置发票Layout显示
                isNeedShowInvoiceLayout(true);
            }

            // 计算实付款
            calculateMoney();

            // 默认选择false
            mNeedInvoiceTbtn.setChecked(false);

            // 填充适配器
            mTypeFalgAdapter = new TypeFlagAdapter(mContext, mTypeFlagList);
            // The adapter shares mTypeFlagList itself, so later methods change the list in place
            // and then call notifyDataSetChanged to show the change.
            flagInfoLv.setAdapter(mTypeFalgAdapter);

            // 判断是否开启余额支付
            isOpenBalanceLayout();
        }
    }

    /**
     * 填充下单的商品
     */
    private void setBuyShopList()
    {
        // Builds the display list of bought lines followed by qualifying gifts. Along the way it
        // fills carIdArray, the cart ids that the order request sends.
        List<PutOrderListEntity> orderList = new ArrayList<PutOrderListEntity>();
        if (mCartBean != null)
        {
            // 收集购物车商品的id
            carIdArray = new JSONArray();
            for (int i = 0; i < cartOrderList.size(); i++)
            {
                PutOrderListEntity putOrderListEntity = new PutOrderListEntity();
                HashMap<String, String> attrMap = new HashMap<String, String>();
                // Cart ids are collected in cart order. carIdArray stays null only when mCartBean
                // is null, and shopCarOrderThread sends nothing in that case.
                carIdArray.put(cartOrderList.get(i).getCartid());
                for (int j = 0; j < cartOrderList.get(i).getAttrs().size(); j++)
                {
                    for (int k = 0; k < cartOrderList.get(i).getAttrs().get(j)
                            .getSub().size(); k++)
                    {
                        // The map is keyed by attribute name, so each later sub value overwrites
                        // the earlier one. An attribute "颜色" with subs "红" and "蓝" ends as 颜色 → 蓝,
                        // keeping one value per attribute.
                        attrMap.put(cartOrderList.get(i).getAttrs().get(j)
                                        .getName(),
                                cartOrderList.get(i).getAttrs().get(j).getSub()
                                        .get(k).getName());

                    }
                }
                putOrderListEntity.setAttrMap(attrMap);
                // isGive 0 marks a purchased line. Gift lines added below get 1, and their price
                // is set to the gift's cost threshold.
                putOrderListEntity.setIsGive(0);
                putOrderListEntity.setShopName(cartOrderList.get(i)
                        .getGoods_name());
                putOrderListEntity.setPrice(Double.valueOf(cartOrderList.get(i)
                        .getGoods_price()));
                putOrderListEntity
                        .setPicture(cartOrderList.get(i).getPicture());
                putOrderListEntity.setBuyCount(cartOrderList.get(i)
                        .getGoods_number());
                orderList.add(putOrderListEntity);
            }

            // 判断是否达到满赠的条件
            List<GiveEntity> mGiveList = mCartBean.getGive();

            if (mGiveList != null && mGiveList.size() > 0)
            {
                for (int i = 0; i < mGiveList.size(); i++)
                {
                    // Gifts are checked in list order, and the first unmet threshold stops the
                    // loop. With costs 50, 100 and 80 and a subtotal of 90, only the first gift is
                    // added, and the third is never checked even though 90 ≥ 80.
                    if (payCountMoney >= mGiveList.get(i).getCost())
                    {
                        PutOrderListEntity giveEntity = new PutOrderListEntity();
                        giveEntity.setPicture(mGiveList.get(i).getPic());
                        giveEntity.setShopName(mGiveList.get(i).getName());
                        giveEntity.setIsGive(1);
                        giveEntity.setBuyCount(mGiveList.get(i).getCount());
                        giveEntity.setPrice(mGiveList.get(i).getCost());
                        orderList.add(giveEntity);
                    } else
                    {
                        break;
                    }
                }

            }
        }
        // The adapter is bound even when the list is empty, so the goods list view always has an
        // adapter.
        BuyGoodAdapter mBuyGoodAdapter = new BuyGoodAdapter(orderList);
        mBuyGoodLv.setAdapter(mBuyGoodAdapter);
    }

    /**
     * 设置在线支付
     */
    private void setPayConfig(int typePay)
    {
        // -1 时直接写定一个积分支付方式,其余的从首页数据中读取,typePay为支付方式标记
        if (typePay == -1)
        {
            // Type -1 adds only one fixed points entry taken from PayWayType index 4, and its
            // label uses the points label from ExchangeConfig. The home payment list is not read.
            PayWayEntity payWayEntity = new PayWayEntity();
            payWayEntity.payType = PayWayType.fromIndex(4).getPayType();
            payWayEntity.payName = ExchangeConfig.pointsLabel + "支付";
            payWayEntity.url = PayWayType.fromIndex(4).getUrl();
            payWayDataList.add(payWayEntity);
        } else
        {
            // 支付方式从首页接口的数据中获取
            HomeResultBean result = mAppcation.getHomeResult();
            // Without home data the method returns before binding any adapter or item listener.
            // The pay list stays empty and mPayWayType keeps its initial "".
            if (result == null)
                return;
            List<AppPaymentEntity> mPaymentList = result.getmPaymentList();
            if (mPaymentList != null)
            {
                for (int j = 0; j < mPaymentList.size(); j++)
                {
                    PayWayEntity payWayEntity = new PayWayEntity();
                    AppPaymentEntity entity = mPaymentList.get(j);
                    // payType keeps the server's name, and the url comes from PayWayType by
                    // matching that name against indices 0 to 3. A name that matches none gets no
                    // url from this code but is still added to the list.
                    payWayEntity.payType = entity.name;
                    payWayEntity.payName = entity.title;
                    if (entity.name
                            .equals(PayWayType.fromIndex(0)
                                    .getPayType()))
                    {
                        payWayEntity.url = PayWayType.fromIndex(0)
                                .getUrl();
                    } else if (entity.name
                            .equals(PayWayType.fromIndex(1)
                                    .getPayType()))
                    {
                        // The entry at PayWayType index 1 is relabelled: "货到付款" for type 0, which
                        // setView passes, and "到店付款" for any other non-negative type.
                        if (typePay == 0)
                            payWayEntity.payName = "货到付款";
                        else
                            payWayEntity.payName = "到店付款";
                        payWayEntity.url = PayWayType.fromIndex(1)
                                .getUrl();
                    } else if (entity.name
                            .equals(PayWayType.fromIndex(2)
                                    .getPayType()))
                    {
                        payWayEntity.url = PayWayType.fromIndex(2)
                                .getUrl();
                    } else if (entity.name
                            .equals(PayWayType
                                    .fromIndex(3)
                                    .getPayType()))
                    {
                        payWayEntity.url = PayWayType
                                .fromIndex(3)
                                .getUrl();
                    }
                    // Entries are appended to payWayDataList and the list is never cleared, so
                    // each call to this method adds its entries to those already there.
                    payWayDataList.add(payWayEntity);
                }
            }
        }
        if (payWayDataList != null && payWayDataList.size() > 0)
        {
            // The first entry becomes the selected method by default, so a submit without picking
            // a method uses the first pay method from the home data.
            mPayWayType = payWayDataList.get(0).payType;
        } else
        {
            mPayWayType = "";
        }
        mOrderPayTypeAdapter = new PayWayAdapter(mContext, payWayDataList,
                0);
        mPayWayLv.setAdapter(mOrderPayTypeAdapter);
        mPayWayLv.setOnItemClickListener(new CarOrderPayWayClickListener(
                this));
    }

    /**
     * 计算优惠价格和实付款
     */
    private void calculateMoney()
    {
        // The shown amount is rebuilt from scratch each time: subtotal plus shipping, minus every
        // entry's subtractMoney. For example, subtotal 100, shipping 5, tier 10 and coupon 20 give
        // 75. Whatever actualMoney held before this call is overwritten.
        actualMoney = NumberFormatUtils.add2(payCountMoney,
                Double.valueOf(mCartBean.getShipping_fee()).doubleValue());
        // 当达到满减条件的时候需要满减
        for (TakeAwayTypeFlagEntity entity : mTypeFlagList)
        {
            actualMoney = NumberFormatUtils.subtract2(
                    actualMoney,
                    Double.valueOf(entity.subtractMoney)
                            .doubleValue());
        }

        // Both the total row and the bottom bar show the same value with the money symbol and two
        // decimals, so they always agree after this method runs.
        mActualMoneyTv.setText(Html.fromHtml(HtmlTextUtils.buildColorText("实付款",
                getResources().getString(R.string.money_symbol)
                        + NumberFormatUtils.formatTwoDecimals(actualMoney),
                getResources().getColor(R.color.red_df))));
        payMoneyTv.setText(Html.fromHtml(HtmlTextUtils.buildColorText("应付款",
                getResources().getString(R.string.money_symbol)
                        + NumberFormatUtils.formatTwoDecimals(actualMoney),
                getResources().getColor(R.color.red_df))));
    }

    /**
     * 设置收件人姓名，手机号，地址
     *
     * @param addressBean
     */
    private void setAddressInfo(AddressBean addressBean)
    {
        // Showing an address swaps the add-address layout for the detail layout. Province, city,
        // district and street are joined with no separator between them.
        addAddressLayout.setVisibility(View.GONE);
        showAddressLayout.setVisibility(View.VISIBLE);
        // 组装地址信息
        StringBuilder sb = new StringBuilder();
        sb.append("收货地址: ").append(addressBean.getProvince())
                .append(addressBean.getCity()).append(addressBean.getDistrict())
                .append(addressBean.getAddress());
        mConsigneeAddress.setText(sb.toString());
        // 填充收件人姓名
        mConsigneeName.setText("联系人: " + addressBean.getContact());
        // 联系方式
        mConsigneePhone.setText("联系方式: " + addressBean.getMobile());

    }

    /**
     * 下单成功后根据订单状态和支付方式进行跳转
     *
     * @param data 下单返回的订单列表
     */
    private void addOrderPayMoney(Object data)
    {
        // Only the first order in the reply decides the flow. A null reply or an empty list does
        // nothing, and the progress dialog stays open.
        if (data != null)
        {
            List<AddOrderEntity> orderList = (List<AddOrderEntity>) data;
            if (orderList != null && orderList.size() > 0)
            {
                // Order status 2 and 3 both mean the order was placed with nothing left to pay.
                // Each shows its own message and listener. Status 1 still needs payment through
                // the chosen method.
                if (orderList.get(0).getOrder_status() == 2)
                {
                    DialogUtils.showTipDialog(mContext, "支付提示", "确定",
                            "下单成功，我们将尽快安排给您发货",
                            new CarOrderPaySuccessListener(this));
                } else if (orderList.get(0).getOrder_status() == 3)
                {
                    DialogUtils.showTipDialog(mContext, "支付提示", "确定",
                            "下单成功,我们会尽快为您发货!",
                            new CarOrderPaySuccessNavListener(this));

                } else if (orderList.get(0).getOrder_status() == 1)
                {
                    // The static WeixinPayConfig fields are set before the helper is built, so the
                    // later callback can read the pay type and request code. The helper gets the
                    // shop name, the order id and the server's weixin payload.
                    if (mPayWayType.equals(PayWayType
                            .fromIndex(2)
                            .getPayType()))
                    { // 微信支付相关接口 国内微信支付
                        // 配置微信的配置文件参数
                        WeixinPayConfig.payType = 1;
                        WeixinPayConfig.requestCode = 4097;
                        new WeixinPayHelper(
                                mContext, mCartBean.getShop_name(),
                                orderList.get(0).getOrderid(), orderList
                                .get(0).getWeixin());

                    } else if (mPayWayType.equals(PayWayType
                            .fromIndex(0)
                            .getPayType()))
                    { // 支付宝支付
                        // shopAttrInfoStr is filled with the shop name only while it is empty, so
                        // repeated submits do not append the name again.
                        if (StringUtils.isEmpty(shopAttrInfoStr
                                .toString()))
                        {
                            shopAttrInfoStr.append(mCartBean.getShop_name());
                        }
                        // 从支付方式中找到支付宝的配置
                        List<AppPaymentEntity> paymentList = mAppcation
                                .getHomeResult()
                                .getmPaymentList();
                        // getHomeResult is used here without a null check. A pay method other than
                        // points can only be chosen when setPayConfig built the list from that
                        // home data. If no "alipay" entry exists, nothing starts.
                        for (AppPaymentEntity entity : paymentList)
                        {
                            if (entity.name.equals("alipay"))
                            {
                                new PaymentAsyncTask(CarOrderSubmitActivity.this,
                                        orderList).execute(entity);
                                break;
                            }
                        }
                    } else if (mPayWayType.equals(PayWayType
                            .fromIndex(4)
                            .getPayType()))
                    { // 积分兑换
                        // Points payment needs no outside flow. The dialog is closed and the user
                        // goes straight to the order list.
                        cancelProgressDialog();
                        toWaitSendPageNo();
                    } else if (mPayWayType.equals(PayWayType
                            .fromIndex(3)
                            .getPayType()))
                    { // stripe国际信用卡支付以及信用卡支付
                        // Stripe payment starts from the first returned order, and
                        // toStripeActivity finishes this page.
                        toStripeActivity(orderList.get(0));
                    }
                } else
                {
                    // Any status other than 1, 2 or 3 is reported as a failed order. This page
                    // stays open so the user can try again.
                    DialogUtils.showTipDialog(mContext, "提示",
                            "确定", "下单失败,请稍后再试!", null);
                }
            }
        }
    }

    /**
     * 微信支付转发后台之后进行页面跳转
     *
     * @param payResult 支付结果
     */
    final void weixinPayToOrder(int payResult)
    {
        // Codes 201 (failure) and 202 (cancel) get a message saying the order stays for 15
        // minutes. Any other code still shows the dialog with an empty message and the same
        // listener.
        String msg = "";
        switch (payResult)
        {
            case 201:
                msg = "订单支付失败! 但您的订单已经产生,15分钟内未支付将会自动删除!";
                break;
            case 202:
                msg = "您取消了支付! 但您的订单已经产生,15分钟内未支付将会自动删除!";
                break;

            default:
                break;
        }
        DialogUtils.showTipDialog(mActivity, "支付提示", "确定", msg,
                new CarOrderPaidNavListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // This method switches on resultCode, not requestCode. data.getExtras() is read with no
        // check, so both result codes must come back with an Intent.
        switch (resultCode)
        {
            case AddressManagerActivity.ADDRESS_RESULT_CODE: // 接受地址结果个返回码
                // A returned address is used only when it has street text. Otherwise the current
                // mAddressBean and its views stay as they are.
                AddressBean bean = (AddressBean) data.getExtras().get(
                        "address");
                if (bean != null && bean.getAddress() != null)
                {
                    mAddressBean = bean;
                    setAddressInfo(mAddressBean);
                }

                break;
            case 257: // 接受优惠券对应的结果个返回码
                // mCoupon is replaced even when the check below fails. In that case mCouponId and
                // the deduction list keep the previous coupon, and the deductions are not rebuilt.
                mCoupon = (CouponBean) data.getExtras().get("coupon");

                if (mCoupon != null
                        && !StringUtils.isNullOrEmpty(mCoupon.getCoupon_no()))
                {
                    setAgianCalculate();

                }
                break;

        }
    }

    /**
     * 弹出退出确认对话框
     */
    final void showDelDialog()
    {
        // Any quit dialog still showing is dismissed first, so only one is on screen and dialog
        // always refers to the latest one.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        dialog = DialogHelper.showQuitOrderDialog(mContext,
                new CarOrderSubmitDismissListener(this),
                new CarOrderDialogDismissListener(this));
    }

    /**
     * 去掉优惠券和余额支付的扣减，重新计算实付款
     */
    final void removeAllCalculate()
    {
        // Matches are collected first and removed in a second loop, because removing inside the
        // index loop would shift the list and skip the entry right after each removed one. Tier
        // entries stay.
        List<TakeAwayTypeFlagEntity> mList = new ArrayList<TakeAwayTypeFlagEntity>();
        // 第一步，先把费用项里面的余额和优惠券的删掉
        for (int i = 0; i < mTypeFlagList.size(); i++)
        {
            if (mTypeFlagList.get(i).type == 2
                    || mTypeFlagList.get(i).type == 3)
            {
                mList.add(mTypeFlagList.get(i));
            }
        }

        for (int i = 0; i < mList.size(); i++)
        {
            mTypeFlagList.remove(mList.get(i));
        }
        // 将应付的金额重新赋值
        actualMoney = payCountMoney;
        // The adapter is told about the removals before calculateMoney runs, so the list and the
        // total change together.
        mTypeFalgAdapter.notifyDataSetChanged();
        // 将优惠券的id,以及整个对象置空
        mCoupon = null;
        mCouponId = 0;
        // 将对应的TV置空
        mCouponMoneyTv.setText("");
        // 将余额支付的状态置为false
        mBalancePayCb.setChecked(false);
        // When the checkbox was checked, setChecked(false) also fires its change listener.
        // calculateMoney then sets the final actualMoney from the tiers that remain.
        calculateMoney();
    }

    /**
     * 获取账户余额
     */
    public void getMyBalance()
    {
        // Uses the same lazy user load as getDefaultAddress. With no stored user, no balance
        // request is sent and the balance row is not shown.
        if (mLoginBean == null)
        {
            mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        }
        // 有登录才去查询用户余额
        if (mLoginBean != null)
        {
            // The reply arrives in the balance case of dispatchNetResponse, which sets myBalance
            // and shows the balance row.
            OneShoppingRequestHelper.getMyBalance(this, mLoginBean.id,
                    1);
        }
    }

    /**
     * 余额支付的checkbox状态改变时重新计算扣减
     *
     * @param isChecked 是否选中余额支付
     */
    final void isCheckBalance(boolean isChecked)
    {
        // The running amount here starts from the goods subtotal without shipping. That is why the
        // balance comparison below adds shipping back. The displayed total is rebuilt in the end
        // by calculateMoney.
        actualMoney = payCountMoney;
        if (!isChecked)
        {
            // 将余额支付对应的扣减去掉
            TakeAwayTypeFlagEntity mBalanceEntity = null;
            for (int i = 0; i < mTypeFlagList.size(); i++)
            {
                if (mTypeFlagList.get(i).type == 3)
                {
                    mBalanceEntity = mTypeFlagList.get(i);
                    break;
                }
            }
            // If no balance entry exists, remove gets null and the list stays unchanged, because
            // only non-null entries are ever added.
            mTypeFlagList.remove(mBalanceEntity);
            // 已选择优惠券时，重新计算优惠券的扣减
            TakeAwayTypeFlagEntity couponFlagEntity = null;
            // When a coupon is chosen, its entry is removed and built again against the amount
            // left after the tiers. Its clamp then reflects the current amount and not the one
            // from when it was chosen.
            if (mCouponId != 0 && mCoupon != null)
            {
                for (int i = 0; i < mTypeFlagList.size(); i++)
                {
                    if (mTypeFlagList.get(i).type == 2)
                    {
                        couponFlagEntity = mTypeFlagList.get(i);
                        break;
                    }
                }
                mTypeFlagList.remove(couponFlagEntity);

                for (TakeAwayTypeFlagEntity flagEntity : mTypeFlagList)
                {
                    actualMoney = NumberFormatUtils.subtract2(
                            actualMoney,
                            Double.valueOf(flagEntity.subtractMoney)
                                    .doubleValue());
                }
                // 优惠券类型的初始化
                TakeAwayTypeFlagEntity flag = new TakeAwayTypeFlagEntity();
                if (mCoupon.getType() == 1) // 折扣类型的优惠券
                {
                    flag.type = 2;
                    flag.couponType = 1;
                    // As in setAgianCalculate, the discount coupon amount is recomputed from the
                    // discount.
                    Double couponMoney = payCountMoney * ((10.0F - mCoupon.getDiscount()) / 10.0);
                    // For a discount coupon, enoughMoney holds the discount value rather than a
                    // threshold. With discount 8 and subtotal 100, couponMoney is 100 × (10 − 8) /
                    // 10 = 20.
                    flag.enoughMoney = mCoupon.getDiscount() + "";
                    // The coupon is clamped so the amount never goes below zero. A coupon of 30
                    // against 25 remaining records 25 and sets the amount to 0, while a coupon of
                    // 20 against 25 records 20 and leaves 5.
                    if (couponMoney >= actualMoney) // 优惠券的价格比订单价格高的话直接减去
                    {
                        // 填充对应的最后的钱
                        flag.subtractMoney = actualMoney + "";
                        // 计算好之后将最后的价格给赋值为0
                        actualMoney = 0.00;
                    } else
                    // 当优惠券比实际的钱少的时候，直接减去
                    {
                        actualMoney = NumberFormatUtils.subtract2(
                                actualMoney, couponMoney);
                        flag.subtractMoney = couponMoney + "";
                    }
                } else
                // 类型不是折扣类型的时候直接计算,并生成一个满减的bean加入进去
                {
                    flag.type = 2;
                    // For a fixed coupon, the money text is parsed, so getMoney must hold a
                    // number. The same text is also stored as enoughMoney.
                    Double couponMoney = Double.valueOf(mCoupon.getMoney());
                    flag.enoughMoney = mCoupon.getMoney();
                    if (couponMoney >= actualMoney) // 优惠券的价格比订单价格高的话直接减去
                    {
                        // 填充对应的最后的钱
                        flag.subtractMoney = actualMoney + "";
                        // 计算好之后将最后的价格给赋值为0
                        actualMoney = 0.00;
                    } else
                    // 当优惠券比实际的钱少的时候，直接减去
                    {
                        actualMoney = NumberFormatUtils.subtract2(
                                actualMoney, couponMoney);
                        flag.subtractMoney = couponMoney + "";
                    }

                }
                // At most one coupon entry (type 2) is in the list after this, since any earlier
                // one was removed above.
                mTypeFlagList.add(flag);
            }

        } else
        {
            // 已选择优惠券时，先去掉已有的余额扣减项
            if (mCouponId != 0 && mCoupon != null)
            {
                // When a coupon is chosen, an existing balance entry is removed first so the
                // balance is not subtracted twice when it is added again below.
                TakeAwayTypeFlagEntity couponFlagEntity = null;
                for (int i = 0; i < mTypeFlagList.size(); i++)
                {
                    if (mTypeFlagList.get(i).type == 3)
                    {
                        couponFlagEntity = mTypeFlagList.get(i);
                        break;
                    }
                }
                mTypeFlagList.remove(couponFlagEntity);
            }
            // All remaining entries, such as tiers and the coupon, are subtracted before the
            // balance, so the balance covers only what is left.
            for (TakeAwayTypeFlagEntity flagEntity : mTypeFlagList)
            {
                actualMoney = NumberFormatUtils.subtract2(
                        actualMoney,
                        Double.valueOf(flagEntity.subtractMoney)
                                .doubleValue());
            }

            // 设置最终减去的钱
            Double money;
            // myBalance is unboxed here, so the balance reply must have arrived first. With 40
            // left, shipping 5 and a balance of 60, the entry is 45 and the amount is 0. With a
            // balance of 30, the entry is 30 and the amount is 10.
            if (myBalance >= NumberFormatUtils.add2(actualMoney, Double
                    .valueOf(mCartBean.getShipping_fee()).doubleValue())) // 当余额大于实支付金额的时候
            {
                money = NumberFormatUtils.add2(actualMoney, Double
                        .valueOf(mCartBean.getShipping_fee())
                        .doubleValue());
                actualMoney = 0.00;
            } else
            // 当小于时候用余额减去实付款
            {
                money = myBalance;// 当余额小于实支付金额的时候
                actualMoney = NumberFormatUtils.subtract2(actualMoney,
                        myBalance);
            }
            // 新建一个Bean
            TakeAwayTypeFlagEntity flag = new TakeAwayTypeFlagEntity();
            // Type 3 marks the balance entry. removeAllCalculate, setAgianCalculate and the
            // unchecked branch here find it by this type.
            flag.type = 3; // 余额支付类型
            flag.subtractMoney = money + "";
            mTypeFlagList.add(flag);

        }
        // The same list backs the tier adapter, so the rows are refreshed before calculateMoney
        // works out the total from the updated entries.
        mTypeFalgAdapter.notifyDataSetChanged();
        calculateMoney(); // 计算实付款
    }

    /**
     * 选择优惠券之后重新计算优惠券和余额的扣减
     */
    private void setAgianCalculate()
    {
        // Rebuilds the coupon and balance entries after a coupon is picked. For a discount coupon
        // with discount 9 on a subtotal of 200, couponMoney becomes "20.0".
        actualMoney = payCountMoney;
        String couponMoney = "";
        // 设置对应的优惠金额
        if (mCoupon.getType() == 1)
        // 优惠券类型为折扣类型
        {
            couponMoney = payCountMoney * ((10.0F - mCoupon.getDiscount()) / 10.0)
                    + "";
        } else
        // 优惠券类型为减免类型
        {
            couponMoney = mCoupon.getMoney();
        }

        // 第一步：先去掉余额支付的扣减
        TakeAwayTypeFlagEntity mBalanceEntity = null;
        for (TakeAwayTypeFlagEntity flagEntity : mTypeFlagList)
        {
            if (flagEntity.type == 3)
            {
                mBalanceEntity = flagEntity;
                break;
            }
        }

        // 将余额支付类型去掉
        mTypeFlagList.remove(mBalanceEntity);
        // Any earlier coupon entry is removed, so picking a second coupon replaces the first
        // instead of stacking with it.
        TakeAwayTypeFlagEntity mCouponFlag = null;
        for (TakeAwayTypeFlagEntity couponFlag : mTypeFlagList)
        {
            if (couponFlag.type == 2)
            {
                mCouponFlag = couponFlag;
                break;
            }
        }
        // 将优惠券类型去掉
        mTypeFlagList.remove(mCouponFlag);

        // Only tier entries remain at this point, so the amount the coupon is clamped against is
        // subtotal minus tiers.
        for (TakeAwayTypeFlagEntity flagEntity : mTypeFlagList)
        {
            actualMoney = NumberFormatUtils.subtract2(
                    actualMoney,
                    Double.valueOf(flagEntity.subtractMoney)
                            .doubleValue());
        }

        // 显示优惠券抵扣的金额
        mCouponMoneyTv.setText(mCoupon.getCoupon_name() + "抵扣"
                + NumberFormatUtils.trimTrailingZeros(couponMoney) + "元");
        // The coupon id stored here is what shopCarOrderThread sends. A value of 0 means no coupon
        // and is sent as "0".
        mCouponId = mCoupon.getId();

        // 设置对应的满减类型bean
        TakeAwayTypeFlagEntity flagEntity = new TakeAwayTypeFlagEntity();
        if (mCoupon.getType() == 1) // 折扣类型的优惠券
        {
            flagEntity.type = 2;
            flagEntity.couponType = 1;
            // The discount amount computed above goes through the same clamp as in isCheckBalance,
            // so its recorded deduction never exceeds the amount left.
            Double couponDouble = Double.valueOf(couponMoney);
            flagEntity.enoughMoney = mCoupon.getDiscount() + "";

            if (couponDouble >= actualMoney) // 优惠券的价格比订单价格高的话直接减去
            {
                // 填充对应的最后的钱
                flagEntity.subtractMoney = actualMoney + "";
                // 计算好之后将最后的价格给赋值为0
                actualMoney = 0.00;
            } else
            // 当优惠券比实际的钱少的时候，直接减去
            {
                actualMoney = NumberFormatUtils.subtract2(actualMoney,
                        couponDouble);
                flagEntity.subtractMoney = couponDouble + "";
            }
        } else
        // 类型不是折扣类型的时候直接计算,并生成一个满减的bean加入进去
        {
            flagEntity.type = 2;
            Double couponDouble = Double.valueOf(couponMoney);
            flagEntity.enoughMoney = mCoupon.getMoney();
            if (couponDouble >= actualMoney) // 优惠券的价格比订单价格高的话直接减去
            {
                // 填充对应的最后的钱
                flagEntity.subtractMoney = actualMoney + "";
                // 计算好之后将最后的价格给赋值为0
                actualMoney = 0.00;
            } else
            // 当优惠券比实际的钱少的时候，直接减去
            {
                actualMoney = NumberFormatUtils.subtract2(actualMoney,
                        couponDouble);
                flagEntity.subtractMoney = couponDouble + "";
            }

        }

        mTypeFlagList.add(flagEntity);

        // The balance is applied again only when the checkbox is checked, and after the coupon, so
        // it covers what remains plus shipping, as in isCheckBalance.
        if (mBalancePayCb.isChecked()) // 将余额支付的扣减添加进去
        {
            // 设置最终减去的钱
            Double money;
            if (myBalance >= NumberFormatUtils.add2(actualMoney, Double
                    .valueOf(mCartBean.getShipping_fee()).doubleValue())) // 当余额大于实支付金额的时候
            {
                money = NumberFormatUtils.add2(actualMoney, Double
                        .valueOf(mCartBean.getShipping_fee())
                        .doubleValue());
                actualMoney = 0.00;
            } else
            // 当小于时候用余额减去实付款
            {
                money = myBalance;// 当余额小于实支付金额的时候
                actualMoney = NumberFormatUtils.subtract2(actualMoney,
                        myBalance);
            }
            // 新建一个Bean
            TakeAwayTypeFlagEntity flag = new TakeAwayTypeFlagEntity();
            flag.type = 3; // 余额支付类型
            flag.subtractMoney = money + "";
            mTypeFlagList.add(flag);

        }
        // The rows and the total are refreshed together. calculateMoney again works out the shown
        // amount from all entries.
        mTypeFalgAdapter.notifyDataSetChanged();
        calculateMoney();

    }

    /**
     * 发送购物车提交订单的请求
     */
    private void shopCarOrderThread()
    {
        // 开启一个加载框
        showProgressDialog("正在为您努力下单中...");
        // The progress dialog is shown before any check, so each early return below must cancel
        // it. When carIdArray is null, no request is sent.
        if (carIdArray != null)
        {
            String mBillTittle = mBillEt.getText().toString().trim();
            // 填充发票抬头
            if (mNeedInvoiceTbtn.isChecked() && mCartBean.getInvoice() != 0) // 当需要开发票的时候
            {
                // A personal invoice always sends "个人". A company invoice needs a non-empty title.
                // If neither button is checked, the typed text is sent as it is.
                if (mInvoicePersonRb.isChecked()) // 个人抬头
                    mBillTittle = "个人";
                else if (mInvoiceCompanyRb.isChecked()) // 公司抬头
                {
                    mBillTittle = mBillEt.getText().toString().trim();
                    if (TextUtils.isEmpty(mBillTittle)) {
                        cancelProgressDialog();
                        ViewInject.toast("请填写发票抬头的公司名称!");
                        return;
                    }
                }
            } else // 不开发票的时候
            {
                // With the toggle off, or when the shop does not issue invoices, the title is sent
                // empty whatever was typed.
                mBillTittle = "";
            }

            String remark = mRemarkEt.getText().toString().trim();

            // An empty remark is sent as a single space, so the request never carries an empty
            // remark.
            if (remark.isEmpty())
                remark = " ";
            // An address is required. mAddressBean is set either by the default address reply or
            // by the picker.
            if (mAddressBean == null)
            {
                cancelProgressDialog();
                ViewInject.toast("请选择收货地址!");
                return;
            }
            // mLoginBean.id is read directly. It is set when getDefaultAddress or getMyBalance
            // loaded the user. The balance flag, the coupon id as text and the invoice title go
            // with the address fields.
            FindRequestHelper.shopCarOrder(this, mLoginBean.id, carIdArray,
                    mAddressBean.getContact(), mAddressBean.getMobile(),
                    mAddressBean.getProvince_id(), mAddressBean.getCity_id(),
                    mAddressBean.getDistrict_id(), mAddressBean.getAddress(),
                    mAddressBean.getZipcode(), mPayWayType, mCouponId + "",
                    remark, balance, mBillTittle);
        }
    }

    /**
     * 设置开票layout的显示与隐藏
     */
    private void isNeedShowInvoiceLayout(boolean needInvoice)
    {
        // All three invoice views are shown or hidden together, so the toggle, type choice and
        // title never show apart.
        int visibility = needInvoice ? View.VISIBLE : View.GONE;
        mNeedInvoiceLayout.setVisibility(visibility);
        mInvoiceSetLayout.setVisibility(visibility);
        mBillLayout.setVisibility(visibility);
    }

    /**
     * 是否开启了余额支付
     */
    final boolean isOpenBalance()
    {
        // Returns true only when home data exists, has an about entity and its balance_flag is 1.
        // In every other case it returns false.
        boolean isOpen = false;
        HomeResultBean result = mAppcation.getHomeResult();
        if (result != null)
        {
            AppAboutEntity entity = result.getAbout();
            if (entity != null)
            {
                if (entity.balance_flag == 1)
                    return true;
                else
                    return false;
            }
        }
        return isOpen;
    }

    /**
     * 开启了余额支付时查询账户余额
     */
    private void isOpenBalanceLayout()
    {
        // The same balance_flag check as isOpenBalance. When it is on, the flag is set and the
        // balance is queried. When it is off, nothing is requested and the balance row is not
        // shown by this code.
        HomeResultBean result = mAppcation.getHomeResult();
        if (result != null)
        {
            AppAboutEntity entity = result.getAbout();
            if (entity != null)
            {
                if (entity.balance_flag == 1)
                {
                    isopenbalance = true;
                    getMyBalance();
                }
            }
        }
    }

    /**
     * 初始化设置是否需要发票的Tolggle按钮
     */
    private void initNeedBillToggleBtn()
    {
        // The invoice toggle and the invoice type group get their listeners here, before setView
        // changes the toggle state.
        mNeedInvoiceTbtn.setOnCheckedChangeListener(new CarOrderInvoiceCheckListener(this));
        mInvoiceTypeRg.setOnCheckedChangeListener(new CarOrderBillTypeListener(this));
    }

    /**
     * 跳转到待发货的列表页面去
     */
    final void toWaitSendPageNo()
    {
        // 发广播让订单列表刷新
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager
                .getInstance(mActivity.getApplicationContext());// 获得实例
        // The refresh broadcast is sent before the order list opens, so any listening order list
        // can reload the new order. Extra "code" 2 is passed to MyOrderActivity, and this page
        // then finishes.
        Intent mBroadcastIntent = new Intent(
                "csl.order.pay.refresh.action");// 创建Intent对象
        mLocalBroadcastManager.sendBroadcast(mBroadcastIntent);// 发送广播
        // 跳转到订单列表并将当前的Act关闭
        Intent intent = new Intent(CarOrderSubmitActivity.this, MyOrderActivity.class);
        intent.putExtra("code", 2);
        startActivity(intent);
        finish();
    }

    /**
     * 跳转到stripe支付界面
     *
     * @param item 下单返回的订单
     */
    private void toStripeActivity(AddOrderEntity item)
    {
        // getHomeResult is used without a null check. Only the "stripe" entry is used, passing its
        // publishable key, the order money, type 1 and the order id. Without such an entry nothing
        // happens and the page stays.
        List<AppPaymentEntity> payment =  mAppcation.getHomeResult().getmPaymentList();
        for (AppPaymentEntity entity : payment)
        {
            if (entity.name.equals("stripe"))
            {
                Bundle mBundle = new Bundle();
                mBundle.putString("KEY_APPKEY", entity.config
                        .publishable_key);
                mBundle.putString("KEY_MONEY",
                        item.getOrder_money());
                mBundle.putInt("KEY_TYPE", 1);
                mBundle.putString("KEY_ORDERID",
                        item.getOrderid());
                showActivity(this, StripePayActivity.class,
                        mBundle);
                finish();
                System.gc();
                break;
            }
        }
    }

    /**
     * Back never closes the page directly. It always opens the quit confirmation dialog.
     */
    @Override
    public void onBackPressed()
    {
        showDelDialog();// 弹出对话框
    }

    @Override
    protected void onDestroy()
    {
        // 将发出去的加载框取消掉
        cancelProgressDialog();
        // destroy时候取消掉广播的接收
        localBroadcastManager.unregisterReceiver(wxPaySuccedReceiver);
        // 将handler中的消息清除掉
        updateHandler.removeCallbacksAndMessages(null);
        // Cleanup runs before super.onDestroy. The progress dialog is closed, the receiver from
        // initWidget is unregistered, and handler messages are dropped so none reach the destroyed
        // activity.
        super.onDestroy();
    }

}
