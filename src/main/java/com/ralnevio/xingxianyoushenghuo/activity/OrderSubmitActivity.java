/*
 * Builds and submits a purchase order for a single product, then starts the chosen payment flow.
 * initWidget reads the PutOrderEntity extra and sets up the views. setView then picks a delivery
 * or to-store layout, the payment ways, the goods list and any "full reduction" discounts. The
 * order's money lives in two fields: payCountMoney (unit price × count) and actualMoney.
 * actualMoney is rebuilt by calculateMoney from payCountMoney, the shipping fee and the
 * TakeAwayTypeFlagEntity list; the coupon, balance and reduction logic edits that list before
 * calling it. Network replies arrive in dispatchNetResponse, keyed by request type. An order reply
 * is routed to addOrderPayMoney, which chooses a dialog, an in-app payment or a page change from
 * the order status and mPayWayType.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.AddressBean;
import com.ralnevio.xingxianyoushenghuo.data.CouponBean;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.find.AddOrderEntity;
import com.ralnevio.xingxianyoushenghuo.data.find.AttrNodeEntity;
import com.ralnevio.xingxianyoushenghuo.data.find.DeductEntity;
import com.ralnevio.xingxianyoushenghuo.data.find.FindProdShopDetailsEntity;
import com.ralnevio.xingxianyoushenghuo.data.find.GiveEntity;
import com.ralnevio.xingxianyoushenghuo.data.find.PayWayEntity;
import com.ralnevio.xingxianyoushenghuo.data.find.PutOrderEntity;
import com.ralnevio.xingxianyoushenghuo.data.find.PutOrderListEntity;
import com.ralnevio.xingxianyoushenghuo.data.find.ReturnEntity;
import com.ralnevio.xingxianyoushenghuo.data.helper.FindRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.helper.MineRemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.helper.OneShoppingRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.home.AppAboutEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppPaymentEntity;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayTypeFlagEntity;
import com.ralnevio.xingxianyoushenghuo.adapter.takeaway.TypeFlagAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.find.BuyGoodAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.find.PayWayAdapter;
import com.ralnevio.xingxianyoushenghuo.enums.PayWayType;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;
import com.ralnevio.xingxianyoushenghuo.utils.DialogHelper;
import com.ralnevio.xingxianyoushenghuo.utils.HtmlTextUtils;
import com.ralnevio.xingxianyoushenghuo.utils.NumberFormatUtils;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.BalancCheckBox;
import com.ralnevio.xingxianyoushenghuo.view.IListView;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.wxapi.weixin.pay.order.config.WeixinPayConfig;
import com.ralnevio.xingxianyoushenghuo.wxapi.WeixinPayHelper;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderSubmitActivity
  extends BaseActivity
{
  /**
   * Same key that luanchActvity and initWidget use for the serialized PutOrderEntity.
   */
  private static final String BUY_ORDER_DATA = "buy_data";
  /**
   * Amount still to pay: goods total plus shipping minus every flag's subtractMoney.
   * calculateMoney overwrites it, so values set by the coupon or balance code only size the flags.
   */
  private double actualMoney;
  private LinearLayout addAddressLayout;
  Dialog dialog;
  @BindView(id=R.id.lv_flag_info)
  private IListView flagInfoLv;
  private TextView linkNameTv;
  private TextView linkPhoneTv;
  private TextView mActualMoneyTv;
  RelativeLayout mBalanceLayout;
  private BalancCheckBox mBalancePayCb;
  private TextView mBalanceTv;
  private RelativeLayout mBaseBarLayout;
  private EditText mBillEt;
  LinearLayout mBillLayout;
  private IListView mBuyGoodLv;
  private TextView mConsigneeAddress;
  private TextView mConsigneeName;
  private TextView mConsigneePhone;
  private TextView mCountMoneyTv;
  /**
   * Coupon id sent on the to-store path of addOrderThread; 0 means no coupon and is paired with
   * mCoupon being non-null elsewhere.
   */
  private int mCouponId;
  RelativeLayout mCouponLayout;
  private TextView mCouponMoneyTv;
  private TextView mFreightMoneyTv;
  private ViewStub mInBuyVs;
  private RadioButton mInvoiceCompanyRb;
  RadioButton mInvoicePersonRb;
  RelativeLayout mInvoiceSetLayout;
  private RadioGroup mInvoiceTypeRg;
  LoginBean mLoginBean;
  private RelativeLayout mNeedInvoiceLayout;
  private ToggleButton mNeedInvoiceTbtn;
  PayWayAdapter mOrderPayTypeAdapter;
  ScrollView mParentScrollView;
  private IListView mPayWayLv;
  private PutOrderEntity mPutOrderEntity;
  private TextView mReachMoneyTv;
  private EditText mRemarkEt;
  FindProdShopDetailsEntity mShopDetailsEntity;
  private TextView mStoreNameTv;
  private ViewStub mToStoreVs;
  private TypeFlagAdapter mTypeFalgAdapter;
  /**
   * Discount rows shown under the goods; each entry's subtractMoney is subtracted in
   * calculateMoney. Balance rows use type 3, coupon rows type 2, and other types stay when coupons
   * and balance are cleared.
   */
  private List<TakeAwayTypeFlagEntity> mTypeFlagList;
  /**
   * Filled only from a successful balance reply; balance arithmetic dereferences it, so that code
   * runs only after a positive balance made the balance row visible.
   */
  Double myBalance;
  /**
   * Goods total before shipping and discounts, set in setView as buyMoney × buyCount.
   */
  private double payCountMoney;
  @BindView(id=R.id.tv_pay_money)
  private TextView payMoneyTv;
  private RelativeLayout showAddressLayout;
  private TextView toStoreTimeTv;
  private OrderSubmitPayReceiver wxPaySuccedReceiver;
  /**
   * Set when the balance feature is enabled for this product; getMyBalance is requested at the
   * same moment.
   */
  private boolean isopenbalance = false;
  private AddressBean mAddressBean = null;
  private CouponBean mCoupon = null;
  List<PayWayEntity> payWayDataList = new ArrayList();
  /**
   * Passed as the balance argument to each addOrder call.
   */
  int balance = 0;
  /**
   * Pay type key of the selected payment way; setPayConfig defaults it to the first entry, or ""
   * when the list is empty.
   */
  String mPayWayType = "";
  /**
   * Attribute summary built in setBuyShopList; addOrderPayMoney falls back to the shop name when
   * it is empty.
   */
  StringBuilder shopAttrInfoStr = new StringBuilder();
  private LocalBroadcastManager localBroadcastManager = null;
  Handler updateHandler = new OrderSubmitStatusHandler(this);
  
  /**
   * Acts on the order reply by status: 2 and 3 show a success dialog that leads on to the orders
   * page, 1 starts payment for the selected way, and any other status shows a failure dialog.
   */
  private void addOrderPayMoney(Object result)
  {
    if (result != null)
    {
      AddOrderEntity orderEntity = (AddOrderEntity)result;
      if (orderEntity != null)
      {
        if (orderEntity.getOrder_status() == 2)
        {
          DialogUtils.showConfirmDialog(this.mContext, "支付提示", "确定", "下单成功，我们将尽快安排给您发货", new OrderSubmitOpenMyOrderCallback(this));
        }
        else if (orderEntity.getOrder_status() == 3)
        {
          String message = "下单成功,请您在约定的时间到店消费";
          // For status 3 the message depends on the product: send_type 0 (delivery) is checked
          // before group_buy, so a delivered group-buy item gets the delivery message.
          if (this.mShopDetailsEntity.getSend_type() == 0) {
            message = "下单成功,我们会尽快为您发货!";
          } else if (this.mShopDetailsEntity.getGroup_buy() == 1) {
            message = "下单成功,记得到店体验!";
          }
          DialogUtils.showConfirmDialog(this.mContext, "支付提示", "确定", message, new OrderSubmitStartMyOrderCallback(this));
        }
        else if (orderEntity.getOrder_status() == 1)
        {
          // Pay way index 2 is the weixin pay type; the static WeixinPayConfig values are set
          // before the helper is created.
          if (this.mPayWayType.equals(PayWayType.fromIndex(2).getType()))
          {
            WeixinPayConfig.payType = 1;
            WeixinPayConfig.requestCode = 4097;
            new WeixinPayHelper(this.mContext, this.mShopDetailsEntity.getShopname(), orderEntity.getOrderid(), orderEntity.getWeixin());
          }
          else if (this.mPayWayType.equals(PayWayType.fromIndex(0).getType()))
          {
            if (StringUtils.isEmpty(this.shopAttrInfoStr.toString())) {
              this.shopAttrInfoStr.append(this.mShopDetailsEntity.getShopname());
            }
            // Uses the first configured payment entry named "alipay"; if none exists, no payment
            // task starts and the progress dialog stays up.
            for (AppPaymentEntity payment : this.mAppcation.getHomeResult().getmPaymentList())
            {
              if (payment.name.equals("alipay"))
              {
                new OrderSubmitAlipayTask(this, orderEntity).execute(new AppPaymentEntity[] { payment });
                break;
              }
            }
          }
          else if (this.mPayWayType.equals(PayWayType.fromIndex(4).getType()))
          {
            cancelProgressDialog();
            toWaitSendPageNo();
          }
          else if (this.mPayWayType.equals(PayWayType.fromIndex(3).getType()))
          {
            toStripeActivity(orderEntity);
          }
        }
        else
        {
          DialogUtils.showConfirmDialog(this.mContext, "提示", "确定", "下单失败,请稍后再试!", null);
        }
      }
    }
  }
  
  /**
   * Validates input and sends the add-order request; the reply comes back through
   * dispatchNetResponse. Checks run in order: weixin installed, logged in (else the login page
   * opens), then the path for the product's send_type.
   */
  private void addOrderThread()
  {
    // Fails early when weixin is chosen but its app is missing, before the login check or any
    // request.
    if ((!StringUtils.isEmpty(this.mPayWayType)) && (this.mPayWayType.equals("weixin")) && (!WXAPIFactory.createWXAPI(this, null).isWXAppInstalled()))
    {
      ViewInject.toast(getResources().getString(R.string.hint_no_install_weixin));
      return;
    }
    this.mLoginBean = this.mAppcation.getLoginBean();
    if (this.mLoginBean == null)
    {
      showActivity(this.mActivity, LoginActivity.class);
      return;
    }
    String remark = this.mRemarkEt.getText().toString().trim();
    // send_type 1 is the to-store order: contacts and phone come from the PutOrderEntity, not from
    // an address.
    if (this.mShopDetailsEntity.getSend_type() == 1)
    {
      showProgressDialog("正在为您提交订单中...");
      if ((!TextUtils.isEmpty(this.mPutOrderEntity.getToStoreTime())) && (!StringUtils.isEmpty(this.mPayWayType)))
      {
        // The to-store time is split on single spaces and parts 0 and 2 are sent; for "A - B"
        // these are "A" and "B". The value needs at least three parts or the index throws.
        String[] timeParts = this.mPutOrderEntity.getToStoreTime().split(" ");
        FindRequestHelper.addOrder(this, this.mLoginBean.id, this.mPutOrderEntity.getContacts(), this.mPutOrderEntity.getPhone(), "" + this.mShopDetailsEntity.getId(), this.mPutOrderEntity.getBuyCount(), this.mPayWayType, "" + this.mCouponId, timeParts[0], timeParts[2], remark, "" + this.mShopDetailsEntity.getPanic_buy(), this.balance);
      }
      else if (!StringUtils.isEmpty(this.mPayWayType))
      {
        FindRequestHelper.addOrder(this, this.mLoginBean.id, this.mPutOrderEntity.getContacts(), this.mPutOrderEntity.getPhone(), "" + this.mShopDetailsEntity.getId(), this.mPutOrderEntity.getBuyCount(), this.mPayWayType, "" + this.mCouponId, "", "", remark, "" + this.mShopDetailsEntity.getPanic_buy(), this.balance);
      }
      return;
    }
    // The delivery path follows; the invoice title is sent only when the toggle is on and the
    // product allows invoices.
    String bill = this.mBillEt.getText().toString().trim();
    if ((this.mNeedInvoiceTbtn.isChecked()) && (this.mShopDetailsEntity.getInvoice() != 0))
    {
      if (this.mInvoicePersonRb.isChecked())
      {
        // A personal invoice sends a fixed title, so the company name field is ignored.
        bill = "个人";
      }
      else if (this.mInvoiceCompanyRb.isChecked())
      {
        bill = this.mBillEt.getText().toString().trim();
        if (TextUtils.isEmpty(bill))
        {
          ViewInject.toast("请填写发票抬头的公司名称!");
          return;
        }
      }
    }
    else
    {
      // An empty title means no invoice is requested.
      bill = "";
    }
    if (this.mAddressBean == null)
    {
      ViewInject.toast("请选择收货地址!");
      return;
    }
    // Each chosen attribute is sent as key → one-element array holding the chosen sub-entry id,
    // e.g. {"5":[12]}.
    JSONObject attrJson = new JSONObject();
    for (Map.Entry<String, AttrNodeEntity.Sub> entry : this.mPutOrderEntity.getCheckAttrMap().entrySet())
    {
      JSONArray idArray = new JSONArray();
      idArray.put(entry.getValue().id);
      try
      {
        attrJson.put(entry.getKey(), idArray);
      }
      catch (JSONException e) {}
    }
    // The delivery request takes the id from mCoupon itself, or "" when no coupon was picked.
    String couponId = this.mCoupon != null ? "" + this.mCoupon.getId() : "";
    showProgressDialog("正在为您提交订单中...");
    FindRequestHelper.addOrder(this, this.mLoginBean.id, this.mAddressBean.getContact(), this.mAddressBean.getMobile(), this.mAddressBean.getProvince_id(), this.mAddressBean.getCity_id(), this.mAddressBean.getDistrict_id(), this.mAddressBean.getAddress(), this.mAddressBean.getZipcode(), this.mPayWayType, Integer.valueOf(this.mShopDetailsEntity.getPanic_buy()).intValue(), "" + this.mShopDetailsEntity.getId(), this.mPutOrderEntity.getBuyCount(), attrJson, couponId, remark, this.balance, bill);
  }
  
  /**
   * Adds at most one full-reduction row to mTypeFlagList. With exactly two tiers the second is
   * tried first, so it is treated as the higher one. Example: tiers (cost 50, off 5) and (cost
   * 100, off 15) with a goods total of 120 add "100 / 15"; a total of 60 adds "50 / 5"; 40 adds
   * nothing. For any other tier count only the first tier is checked.
   */
  private void addReducet()
  {
    List deductList = this.mShopDetailsEntity.getDeduct();
    if ((deductList != null) && (deductList.size() == 2))
    {
      if (this.payCountMoney >= ((DeductEntity)deductList.get(1)).getCost())
      {
        TakeAwayTypeFlagEntity flagEntity = new TakeAwayTypeFlagEntity();
        flagEntity.enoughMoney = ("" + ((DeductEntity)deductList.get(1)).getCost());
        flagEntity.subtractMoney = ("" + ((DeductEntity)deductList.get(1)).getMoney());
        this.mTypeFlagList.add(flagEntity);
      }
      else if (this.payCountMoney >= ((DeductEntity)deductList.get(0)).getCost())
      {
        TakeAwayTypeFlagEntity flagEntity = new TakeAwayTypeFlagEntity();
        flagEntity.enoughMoney = ("" + ((DeductEntity)deductList.get(0)).getCost());
        flagEntity.subtractMoney = ("" + ((DeductEntity)deductList.get(0)).getMoney());
        this.mTypeFlagList.add(flagEntity);
      }
    }
    else if ((deductList != null) && (deductList.size() > 0) && (this.payCountMoney >= ((DeductEntity)deductList.get(0)).getCost()))
    {
      TakeAwayTypeFlagEntity flagEntity = new TakeAwayTypeFlagEntity();
      flagEntity.enoughMoney = ("" + ((DeductEntity)deductList.get(0)).getCost());
      flagEntity.subtractMoney = ("" + ((DeductEntity)deductList.get(0)).getMoney());
      this.mTypeFlagList.add(flagEntity);
    }
  }
  
  /**
   * Recomputes actualMoney from scratch as goods total + shipping − every flag, then writes it to
   * both price labels. Example: total 120, shipping 10, flags 15 and 20 give 95. Points products
   * show the bare number with the points label; others show the currency symbol and two decimals.
   */
  private void calculateMoney()
  {
    this.actualMoney = NumberFormatUtils.add2(this.payCountMoney, this.mShopDetailsEntity.getShipping_fee().doubleValue());
    for (TakeAwayTypeFlagEntity flagEntity : this.mTypeFlagList) {
      this.actualMoney = NumberFormatUtils.subtract2(this.actualMoney, Double.valueOf(flagEntity.subtractMoney).doubleValue());
    }
    if (this.mShopDetailsEntity.getJfbuy_type() == 1)
    {
      this.mActualMoneyTv.setText(Html.fromHtml(HtmlTextUtils.buildColorText("实付款", NumberFormatUtils.trimTrailingZeros("" + this.actualMoney) + ExchangeConfig.pointsLabel, getResources().getColor(R.color.red_df))));
      this.payMoneyTv.setText(Html.fromHtml(HtmlTextUtils.buildColorText("应付款", NumberFormatUtils.trimTrailingZeros("" + this.actualMoney) + ExchangeConfig.pointsLabel, getResources().getColor(R.color.red_df))));
      return;
    }
    this.mActualMoneyTv.setText(Html.fromHtml(HtmlTextUtils.buildColorText("实付款", getResources().getString(R.string.money_symbol) + NumberFormatUtils.formatTwoDecimals(this.actualMoney), getResources().getColor(R.color.red_df))));
    this.payMoneyTv.setText(Html.fromHtml(HtmlTextUtils.buildColorText("应付款", getResources().getString(R.string.money_symbol) + NumberFormatUtils.formatTwoDecimals(this.actualMoney), getResources().getColor(R.color.red_df))));
  }
  
  /**
   * Falls back to the stored user when no login is cached; the address list reply is handled in
   * dispatchNetResponse and its first entry becomes the default address.
   */
  private void getDefaultAddress()
  {
    if (this.mLoginBean == null) {
      this.mLoginBean = ((LoginBean)this.mUserPreference.getObject("APP_USER_KEY"));
    }
    if (this.mLoginBean != null) {
      MineRemoteRequestHelper.getAddressList(this, this.mLoginBean.id);
    }
  }
  
  private void initNeedBillToggleBtn()
  {
    this.mNeedInvoiceTbtn.setOnCheckedChangeListener(new OrderSubmitInvoiceCheckListener(this));
    this.mInvoiceTypeRg.setOnCheckedChangeListener(new OrderSubmitBillTypeListener(this));
  }
  
  /**
   * Binds the fixed views; setView relies on these being set before it runs. Selecting the
   * personal invoice type here makes it the default.
   */
  private void initView()
  {
    RelativeLayout buyLayout = (RelativeLayout)findViewById(R.id.bottom_buy_layout);
    this.mReachMoneyTv = ((TextView)findViewById(R.id.tv_reach_money));
    this.mToStoreVs = ((ViewStub)findViewById(R.id.vs_to_store));
    this.mInBuyVs = ((ViewStub)findViewById(R.id.vs_in_buy));
    this.mNeedInvoiceLayout = ((RelativeLayout)findViewById(R.id.rlayout_need_invoice));
    this.mNeedInvoiceTbtn = ((ToggleButton)findViewById(R.id.toggleBtn_need));
    this.mInvoiceSetLayout = ((RelativeLayout)findViewById(R.id.rlayout_invoice));
    this.mInvoiceTypeRg = ((RadioGroup)findViewById(R.id.rg_invoice_type));
    this.mInvoiceCompanyRb = ((RadioButton)findViewById(R.id.rb_type_company));
    this.mInvoicePersonRb = ((RadioButton)findViewById(R.id.rb_type_personage));
    this.mBillLayout = ((LinearLayout)findViewById(R.id.llayout_bill));
    this.mBillEt = ((EditText)findViewById(R.id.et_bill));
    this.mCouponLayout = ((RelativeLayout)findViewById(R.id.rlayout_coupon));
    this.mCouponMoneyTv = ((TextView)findViewById(R.id.tv_coupon_money));
    this.mBalanceLayout = ((RelativeLayout)findViewById(R.id.rlayout_balance));
    this.mBalanceTv = ((TextView)findViewById(R.id.balance_tv));
    this.mBalancePayCb = ((BalancCheckBox)findViewById(R.id.balance_pay_cb));
    this.mPayWayLv = ((IListView)findViewById(R.id.lv_pay_way));
    this.mRemarkEt = ((EditText)findViewById(R.id.et_remark));
    this.mStoreNameTv = ((TextView)findViewById(R.id.tv_stroe_name));
    this.mBuyGoodLv = ((IListView)findViewById(R.id.lv_buy_good));
    this.mCountMoneyTv = ((TextView)findViewById(R.id.tv_count_money));
    this.mFreightMoneyTv = ((TextView)findViewById(R.id.tv_freight_money));
    this.mActualMoneyTv = ((TextView)findViewById(R.id.tv_actual_moeny));
    this.mParentScrollView = ((ScrollView)findViewById(R.id.sv_parent));
    buyLayout.setOnClickListener(this);
    this.mCouponLayout.setOnClickListener(this);
    this.mBalancePayCb.setOnCheckedChangeListener(new OrderSubmitBalanceCheckListener(this));
    initNeedBillToggleBtn();
    this.mInvoicePersonRb.setChecked(true);
  }
  
  // Flag type 2 is the coupon deduction, type 3 the balance deduction.
  final void isCheckBalance(boolean checked)
  {
    // Both branches start from the goods total and recompute the flags; calculateMoney at the end
    // then rebuilds actualMoney including shipping.
    int index = 0;
    this.actualMoney = this.payCountMoney;
    // Reset on each call; it is set back to true below only when nothing is left to pay.
    this.mBalancePayCb.setIsCheck(false);
    // Unchecked: drop the balance row, then rebuild the coupon row against the total minus the
    // remaining rows, so the coupon can absorb up to the whole remainder.
    if (!checked)
    {
      TakeAwayTypeFlagEntity balanceFlag = null;
      for (int i = 0; i < this.mTypeFlagList.size(); i++)
      {
        if (this.mTypeFlagList.get(i).type == 3)
        {
          balanceFlag = this.mTypeFlagList.get(i);
          break;
        }
      }
      // Removing null is allowed and leaves the list unchanged when no balance row exists.
      this.mTypeFlagList.remove(balanceFlag);
      if ((this.mCouponId != 0) && (this.mCoupon != null))
      {
        TakeAwayTypeFlagEntity couponFlag = null;
        for (; index < this.mTypeFlagList.size(); index++)
        {
          if (this.mTypeFlagList.get(index).type == 2)
          {
            couponFlag = this.mTypeFlagList.get(index);
            break;
          }
        }
        this.mTypeFlagList.remove(couponFlag);
        for (TakeAwayTypeFlagEntity flagEntity : this.mTypeFlagList) {
          this.actualMoney = NumberFormatUtils.subtract2(this.actualMoney, Double.valueOf(flagEntity.subtractMoney).doubleValue());
        }
        TakeAwayTypeFlagEntity newCouponFlag = new TakeAwayTypeFlagEntity();
        // For coupon type 1, enoughMoney stores the discount rate rather than a threshold, and the
        // subtracted amount is the discount on the goods total.
        if (this.mCoupon.getType() == 1)
        {
          newCouponFlag.type = 2;
          newCouponFlag.couponType = 1;
          // Discount coupons: e.g. total 100 with discount 8 give 100 × (10 − 8) / 10 = 20 off.
          Double couponMoney = Double.valueOf(this.payCountMoney * ((10.0F - this.mCoupon.getDiscount()) / 10.0D));
          newCouponFlag.enoughMoney = ("" + this.mCoupon.getDiscount());
          // When the coupon covers the whole remainder only the remainder is recorded, so the rows
          // never exceed what is owed.
          if (couponMoney.doubleValue() >= this.actualMoney)
          {
            newCouponFlag.subtractMoney = ("" + this.actualMoney);
            this.actualMoney = 0.0D;
          }
          else
          {
            this.actualMoney = NumberFormatUtils.subtract2(this.actualMoney, couponMoney.doubleValue());
            newCouponFlag.subtractMoney = ("" + couponMoney);
          }
        }
        else
        {
          newCouponFlag.type = 2;
          Double couponMoney = Double.valueOf(this.mCoupon.getMoney());
          newCouponFlag.enoughMoney = this.mCoupon.getMoney();
          if (couponMoney.doubleValue() >= this.actualMoney)
          {
            newCouponFlag.subtractMoney = ("" + this.actualMoney);
            this.actualMoney = 0.0D;
          }
          else
          {
            this.actualMoney = NumberFormatUtils.subtract2(this.actualMoney, couponMoney.doubleValue());
            newCouponFlag.subtractMoney = ("" + couponMoney);
          }
        }
        this.mTypeFlagList.add(newCouponFlag);
      }
    }
    else
    {
      // Checked: any old balance row is dropped first (only when a coupon is set), then balance
      // covers what is left after the remaining rows, plus shipping.
      if ((this.mCouponId != 0) && (this.mCoupon != null))
      {
        TakeAwayTypeFlagEntity balanceFlag = null;
        for (; index < this.mTypeFlagList.size(); index++)
        {
          if (this.mTypeFlagList.get(index).type == 3)
          {
            balanceFlag = this.mTypeFlagList.get(index);
            break;
          }
        }
        this.mTypeFlagList.remove(balanceFlag);
      }
      for (TakeAwayTypeFlagEntity flagEntity : this.mTypeFlagList) {
        this.actualMoney = NumberFormatUtils.subtract2(this.actualMoney, Double.valueOf(flagEntity.subtractMoney).doubleValue());
      }
      // Nothing left to pay, so no balance row is added.
      if (NumberFormatUtils.add2(this.actualMoney, this.mShopDetailsEntity.getShipping_fee().doubleValue()) == 0.0D)
      {
        this.mBalancePayCb.setIsCheck(true);
      }
      else
      {
        double balanceMoney;
        // Example: remainder 80, shipping 10, balance 50 give a balance row of 50 and 30 still
        // owed; a balance of 100 gives a row of 90 and 0 owed.
        if (this.myBalance.doubleValue() >= NumberFormatUtils.add2(this.actualMoney, this.mShopDetailsEntity.getShipping_fee().doubleValue()))
        {
          balanceMoney = NumberFormatUtils.add2(this.actualMoney, this.mShopDetailsEntity.getShipping_fee().doubleValue());
          this.actualMoney = 0.0D;
        }
        else
        {
          balanceMoney = this.myBalance.doubleValue();
          this.actualMoney = NumberFormatUtils.subtract2(this.actualMoney, this.myBalance.doubleValue());
        }
        TakeAwayTypeFlagEntity balanceFlag = new TakeAwayTypeFlagEntity();
        balanceFlag.type = 3;
        balanceFlag.subtractMoney = ("" + balanceMoney);
        this.mTypeFlagList.add(balanceFlag);
      }
    }
    this.mTypeFalgAdapter.notifyDataSetChanged();
    calculateMoney();
  }
  
  /**
   * View visibility 0 is VISIBLE and 8 is GONE; the need-invoice, invoice type and title rows are
   * shown or hidden together.
   */
  private void isNeedShowInvoiceLayout(boolean show)
  {
    int visibility;
    if (show) {
      visibility = 0;
    } else {
      visibility = 8;
    }
    this.mNeedInvoiceLayout.setVisibility(visibility);
    this.mInvoiceSetLayout.setVisibility(visibility);
    this.mBillLayout.setVisibility(visibility);
  }
  
  /**
   * True only when the home result has balance_flag 1 and the product is not paid in points;
   * isOpenBalanceLayout uses the same test.
   */
  final boolean isOpenBalance()
  {
    boolean open = false;
    HomeResultBean homeResultBean = this.mAppcation.getHomeResult();
    if (homeResultBean != null)
    {
      AppAboutEntity aboutEntity = homeResultBean.getAbout();
      if ((aboutEntity != null) && (aboutEntity.balance_flag == 1) && (this.mShopDetailsEntity.getJfbuy_type() != 1)) {
        open = true;
      }
    }
    return open;
  }
  
  private void isOpenBalanceLayout()
  {
    HomeResultBean homeResultBean = this.mAppcation.getHomeResult();
    if (homeResultBean != null)
    {
      AppAboutEntity aboutEntity = homeResultBean.getAbout();
      if ((aboutEntity != null) && (aboutEntity.balance_flag == 1) && (this.mShopDetailsEntity.getJfbuy_type() != 1))
      {
        this.isopenbalance = true;
        getMyBalance();
      }
    }
  }
  
  /**
   * Entry point for callers: packs the order data under the key read back in initWidget.
   */
  public static void luanchActvity(Context context, PutOrderEntity putOrderEntity)
  {
    Bundle bundle = new Bundle();
    bundle.putSerializable("buy_data", putOrderEntity);
    ActivityLauncher.startActivity(context, OrderSubmitActivity.class, bundle);
  }
  
  /**
   * Clears the coupon and balance rows, the selected coupon and the balance check, while keeping
   * the other rows. Matches are collected first and removed afterwards, so removal never happens
   * while the list is being indexed.
   */
  final void removeAllCalculate()
  {
    List<TakeAwayTypeFlagEntity> removeList = new ArrayList<>();
    for (int i = 0; i < this.mTypeFlagList.size(); i++)
    {
      if ((this.mTypeFlagList.get(i).type == 2) || (this.mTypeFlagList.get(i).type == 3)) {
        removeList.add(this.mTypeFlagList.get(i));
      }
    }
    for (int i = 0; i < removeList.size(); i++) {
      this.mTypeFlagList.remove(removeList.get(i));
    }
    this.actualMoney = this.payCountMoney;
    this.mTypeFalgAdapter.notifyDataSetChanged();
    this.mCoupon = null;
    this.mCouponId = 0;
    this.mCouponMoneyTv.setText("");
    this.mBalancePayCb.setChecked(false);
    calculateMoney();
  }
  
  /**
   * Uses views inflated from the delivery stub, so it is only valid when send_type is 0.
   */
  private void setAddressInfo(AddressBean addressBean)
  {
    this.addAddressLayout.setVisibility(8);
    this.showAddressLayout.setVisibility(0);
    StringBuilder addressBuilder = new StringBuilder();
    addressBuilder.append("收货地址: ").append(addressBean.getProvince()).append(addressBean.getCity()).append(addressBean.getDistrict()).append(addressBean.getAddress());
    this.mConsigneeAddress.setText(addressBuilder.toString());
    this.mConsigneeName.setText("联系人: " + addressBean.getContact());
    this.mConsigneePhone.setText("联系方式: " + addressBean.getMobile());
  }
  
  /**
   * Applies a newly chosen coupon: removes the old balance and coupon rows, rebuilds the coupon
   * row against the total minus the remaining rows, then rebuilds the balance row if the checkbox
   * is still checked.
   */
  private void setAgianCalculate()
  {
    this.mBalancePayCb.setIsCheck(false);
    this.actualMoney = this.payCountMoney;
    String couponMoneyStr;
    // Discount coupons derive their value from the goods total (e.g. 100 at discount 8 is 20);
    // other coupons use their fixed money string.
    if (this.mCoupon.getType() == 1) {
      couponMoneyStr = String.valueOf(this.payCountMoney * ((10.0F - this.mCoupon.getDiscount()) / 10.0D));
    } else {
      couponMoneyStr = this.mCoupon.getMoney();
    }
    TakeAwayTypeFlagEntity balanceFlag = null;
    for (TakeAwayTypeFlagEntity flagEntity : this.mTypeFlagList)
    {
      if (flagEntity.type == 3)
      {
        balanceFlag = flagEntity;
        break;
      }
    }
    this.mTypeFlagList.remove(balanceFlag);
    Iterator<TakeAwayTypeFlagEntity> iterator = this.mTypeFlagList.iterator();
    TakeAwayTypeFlagEntity couponFlag;
    // Finds the first coupon row; when none exists the loop leaves couponFlag as the balance row
    // already removed, so the next remove changes nothing.
    do
    {
      if (!iterator.hasNext())
      {
        couponFlag = balanceFlag;
        break;
      }
      couponFlag = iterator.next();
    } while (couponFlag.type != 2);
    this.mTypeFlagList.remove(couponFlag);
    for (TakeAwayTypeFlagEntity flagEntity : this.mTypeFlagList) {
      this.actualMoney = NumberFormatUtils.subtract2(this.actualMoney, Double.valueOf(flagEntity.subtractMoney).doubleValue());
    }
    // The label shows the full coupon value, which can exceed the amount actually subtracted
    // below.
    this.mCouponMoneyTv.setText(this.mCoupon.getCoupon_name() + "抵扣" + NumberFormatUtils.trimTrailingZeros(couponMoneyStr) + "元");
    this.mCouponId = this.mCoupon.getId();
    TakeAwayTypeFlagEntity newCouponFlag = new TakeAwayTypeFlagEntity();
    if (this.mCoupon.getType() == 1)
    {
      newCouponFlag.type = 2;
      newCouponFlag.couponType = 1;
      Double couponMoney = Double.valueOf(couponMoneyStr);
      newCouponFlag.enoughMoney = ("" + this.mCoupon.getDiscount());
      if (couponMoney.doubleValue() >= this.actualMoney)
      {
        newCouponFlag.subtractMoney = ("" + this.actualMoney);
        this.actualMoney = 0.0D;
      }
      else
      {
        this.actualMoney = NumberFormatUtils.subtract2(this.actualMoney, couponMoney.doubleValue());
        newCouponFlag.subtractMoney = ("" + couponMoney);
      }
    }
    else
    {
      newCouponFlag.type = 2;
      Double couponMoney = Double.valueOf(couponMoneyStr);
      newCouponFlag.enoughMoney = this.mCoupon.getMoney();
      if (couponMoney.doubleValue() >= this.actualMoney)
      {
        newCouponFlag.subtractMoney = ("" + this.actualMoney);
        this.actualMoney = 0.0D;
      }
      else
      {
        this.actualMoney = NumberFormatUtils.subtract2(this.actualMoney, couponMoney.doubleValue());
        newCouponFlag.subtractMoney = ("" + couponMoney);
      }
    }
    this.mTypeFlagList.add(newCouponFlag);
    // If the coupon alone covers goods and shipping, the balance checkbox is unchecked and marked
    // with setIsCheck(true), so no balance row is added.
    if (NumberFormatUtils.add2(this.actualMoney, this.mShopDetailsEntity.getShipping_fee().doubleValue()) == 0.0D)
    {
      this.mBalancePayCb.setChecked(false);
      this.mBalancePayCb.setIsCheck(true);
    }
    if (this.mBalancePayCb.isChecked())
    {
      double balanceMoney;
      if (this.myBalance.doubleValue() >= NumberFormatUtils.add2(this.actualMoney, this.mShopDetailsEntity.getShipping_fee().doubleValue()))
      {
        balanceMoney = NumberFormatUtils.add2(this.actualMoney, this.mShopDetailsEntity.getShipping_fee().doubleValue());
        this.actualMoney = 0.0D;
      }
      else
      {
        balanceMoney = this.myBalance.doubleValue();
        this.actualMoney = NumberFormatUtils.subtract2(this.actualMoney, this.myBalance.doubleValue());
      }
      TakeAwayTypeFlagEntity newBalanceFlag = new TakeAwayTypeFlagEntity();
      newBalanceFlag.type = 3;
      newBalanceFlag.subtractMoney = ("" + balanceMoney);
      this.mTypeFlagList.add(newBalanceFlag);
    }
    this.mTypeFalgAdapter.notifyDataSetChanged();
    calculateMoney();
  }
  
  /**
   * Fills the goods list and returns its row count, which the total label shows as the item count.
   * The first row is the bought product with its chosen attributes by name. Gift rows follow in
   * list order while the goods total reaches each gift's cost, stopping at the first one it does
   * not reach; points products get no gifts.
   */
  private int setBuyShopList()
  {
    int i = 0;
    List<PutOrderListEntity> orderList = new ArrayList<>();
    if (this.mPutOrderEntity != null)
    {
      PutOrderListEntity orderItem = new PutOrderListEntity();
      HashMap<String, String> attrMap = new HashMap<>();
      List<AttrNodeEntity> attrs = this.mShopDetailsEntity.getAttrs();
      if ((attrs != null) && (this.mPutOrderEntity.getCheckAttrMap() != null))
      {
        for (Map.Entry<String, AttrNodeEntity.Sub> entry : this.mPutOrderEntity.getCheckAttrMap().entrySet())
        {
          for (int attrIndex = 0; attrIndex < attrs.size(); attrIndex++)
          {
            // Attribute ids are matched against the product's attribute list to turn the chosen
            // entry into a "name:value" pair; unmatched keys are skipped.
            if (attrs.get(attrIndex).getId().equals(entry.getKey()))
            {
              attrMap.put(attrs.get(attrIndex).getName(), entry.getValue().getName());
              this.shopAttrInfoStr.append(attrs.get(attrIndex).getName()).append(":").append(entry.getValue().getName()).append("\t");
              break;
            }
          }
        }
      }
      orderItem.setAttrMap(attrMap);
      orderItem.setBuyCount(this.mPutOrderEntity.getBuyCount());
      if (this.mShopDetailsEntity.getJfbuy_type() == 1) {
        orderItem.setIsJifen(1);
      }
      orderItem.setPrice(this.mPutOrderEntity.getBuyMoney());
      orderItem.setIsGive(0);
      orderItem.setShopName(this.mShopDetailsEntity.getName());
      orderItem.setPicture(this.mShopDetailsEntity.getSmall_image());
      orderList.add(orderItem);
      List<GiveEntity> giveList = this.mShopDetailsEntity.getGive();
      if ((giveList != null) && (giveList.size() > 0) && (this.mShopDetailsEntity.getJfbuy_type() != 1))
      {
        for (; (i < giveList.size()) && (this.payCountMoney >= giveList.get(i).getCost()); i++)
        {
          PutOrderListEntity giveItem = new PutOrderListEntity();
          giveItem.setPicture(giveList.get(i).getPic());
          giveItem.setShopName(giveList.get(i).getName());
          giveItem.setIsGive(1);
          giveItem.setBuyCount(giveList.get(i).getCount());
          giveItem.setPrice(giveList.get(i).getCost());
          orderList.add(giveItem);
        }
      }
    }
    BuyGoodAdapter buyGoodAdapter = new BuyGoodAdapter(orderList);
    this.mBuyGoodLv.setAdapter(buyGoodAdapter);
    return orderList.size();
  }
  
  /**
   * Builds the payment way list. sendType -1 offers only points payment; otherwise each configured
   * payment becomes a row. The index 1 way is relabelled as cash on delivery for sendType 0 and as
   * pay at store for others.
   */
  private void setPayConfig(int sendType)
  {
    if (sendType == -1)
    {
      PayWayEntity payWayEntity = new PayWayEntity();
      payWayEntity.payType = PayWayType.fromIndex(4).getType();
      payWayEntity.payName = (ExchangeConfig.pointsLabel + "支付");
      payWayEntity.url = PayWayType.fromIndex(4).getUrl();
      this.payWayDataList.add(payWayEntity);
    }
    else
    {
      List<AppPaymentEntity> paymentList = this.mAppcation.getHomeResult().getmPaymentList();
      if (paymentList != null)
      {
        for (int i = 0; i < paymentList.size(); i++)
        {
          PayWayEntity payWayEntity = new PayWayEntity();
          AppPaymentEntity paymentEntity = paymentList.get(i);
          payWayEntity.payType = paymentEntity.name;
          payWayEntity.payName = paymentEntity.title;
          if (paymentEntity.name.equals(PayWayType.fromIndex(0).getType()))
          {
            payWayEntity.url = PayWayType.fromIndex(0).getUrl();
          }
          else if (paymentEntity.name.equals(PayWayType.fromIndex(1).getType()))
          {
            if (sendType == 0) {
              payWayEntity.payName = "货到付款";
            } else {
              payWayEntity.payName = "到店付款";
            }
            payWayEntity.url = PayWayType.fromIndex(1).getUrl();
          }
          else if (paymentEntity.name.equals(PayWayType.fromIndex(2).getType()))
          {
            payWayEntity.url = PayWayType.fromIndex(2).getUrl();
          }
          else if (paymentEntity.name.equals(PayWayType.fromIndex(3).getType()))
          {
            payWayEntity.url = PayWayType.fromIndex(3).getUrl();
          }
          this.payWayDataList.add(payWayEntity);
        }
      }
    }
    // The first row is preselected, matching the adapter's initial index 0.
    if ((this.payWayDataList != null) && (this.payWayDataList.size() > 0)) {
      this.mPayWayType = this.payWayDataList.get(0).payType;
    } else {
      this.mPayWayType = "";
    }
    this.mOrderPayTypeAdapter = new PayWayAdapter(this.mContext, this.payWayDataList, 0);
    this.mPayWayLv.setAdapter(this.mOrderPayTypeAdapter);
    this.mPayWayLv.setOnItemClickListener(new OrderSubmitPayWayClickListener(this));
  }
  
  /**
   * Reads the product from the order data, inflates exactly one of the two view stubs (delivery
   * when send_type is 0, to-store otherwise), and configures payment for that mode. It then
   * computes the goods total, fills labels, rows and reductions, and finally checks whether
   * balance payment applies.
   */
  private void setView()
  {
    if (this.mPutOrderEntity != null)
    {
      this.mShopDetailsEntity = this.mPutOrderEntity.getmShopDetail();
      if (this.mShopDetailsEntity.getSend_type() == 0)
      {
        this.mInBuyVs.inflate();
        this.addAddressLayout = ((LinearLayout)findViewById(R.id.llayout_add_address));
        this.showAddressLayout = ((RelativeLayout)findViewById(R.id.rlayout_show_address));
        this.mConsigneeName = ((TextView)findViewById(R.id.tv_consignee_name));
        this.mConsigneePhone = ((TextView)findViewById(R.id.tv_consignee_phone));
        this.mConsigneeAddress = ((TextView)findViewById(R.id.tv_address));
        this.addAddressLayout.setOnClickListener(this);
        this.showAddressLayout.setOnClickListener(this);
        if (this.mShopDetailsEntity.getJfbuy_type() == 1) {
          setPayConfig(-1);
        } else {
          setPayConfig(0);
        }
        // Only the delivery mode loads addresses; the to-store mode uses the contacts from the
        // order data.
        getDefaultAddress();
      }
      else
      {
        this.mToStoreVs.inflate();
        this.linkNameTv = ((TextView)findViewById(R.id.link_man_tv));
        this.linkPhoneTv = ((TextView)findViewById(R.id.link_phone_tv));
        this.toStoreTimeTv = ((TextView)findViewById(R.id.time_to_shop_tv));
        this.linkNameTv.setText("联 系 人: " + this.mPutOrderEntity.getContacts());
        this.linkPhoneTv.setText("联系电话: " + this.mPutOrderEntity.getPhone());
        // Group-buy items show the time as a validity period, or hide the row when no time is set;
        // other items show it as the arrival time.
        if ((this.mShopDetailsEntity.getGroup_buy() == 1) && (StringUtils.isEmpty(this.mPutOrderEntity.getToStoreTime()))) {
          this.toStoreTimeTv.setVisibility(8);
        } else if ((this.mShopDetailsEntity.getGroup_buy() == 1) && (!StringUtils.isEmpty(this.mPutOrderEntity.getToStoreTime()))) {
          this.toStoreTimeTv.setText("有效时间: " + this.mPutOrderEntity.getToStoreTime());
        } else {
          this.toStoreTimeTv.setText("到店时间: " + this.mPutOrderEntity.getToStoreTime());
        }
        if (this.mShopDetailsEntity.getJfbuy_type() == 1) {
          setPayConfig(-1);
        } else {
          setPayConfig(1);
        }
      }
      // Must be set before setBuyShopList, addReducet and calculateMoney, which all read it.
      this.payCountMoney = (this.mPutOrderEntity.getBuyMoney() * this.mPutOrderEntity.getBuyCount());
      this.mStoreNameTv.setText(this.mShopDetailsEntity.getShopname());
      if (this.mShopDetailsEntity.getShipping_fee().doubleValue() == 0.0D) {
        this.mFreightMoneyTv.setText("免运费");
      } else {
        this.mFreightMoneyTv.setText("运费" + NumberFormatUtils.trimTrailingZeros("" + this.mShopDetailsEntity.getShipping_fee()) + "元");
      }
      List returnList = this.mShopDetailsEntity.getReturnEntityList();
      if ((returnList != null) && (returnList.size() > 0))
      {
        this.mReachMoneyTv.setText("满" + NumberFormatUtils.trimTrailingZeros("" + ((ReturnEntity)returnList.get(0)).getCost()) + "返" + NumberFormatUtils.trimTrailingZeros("" + ((ReturnEntity)returnList.get(0)).getMoney()) + "元优惠券,最高返" + NumberFormatUtils.trimTrailingZeros("" + ((ReturnEntity)returnList.get(0)).getMax_money()) + "元,下次购买即可使用!");
        this.mReachMoneyTv.setVisibility(0);
      }
      String totalMoneyStr;
      if (this.mShopDetailsEntity.getJfbuy_type() == 1) {
        totalMoneyStr = NumberFormatUtils.trimTrailingZeros("" + this.payCountMoney) + ExchangeConfig.pointsLabel;
      } else {
        // The cash total includes shipping, while the points total does not.
        totalMoneyStr = getResources().getString(R.string.money_symbol) + NumberFormatUtils.formatTwoDecimals(NumberFormatUtils.add2(this.payCountMoney, this.mShopDetailsEntity.getShipping_fee().doubleValue()));
      }
      int goodsCount = setBuyShopList();
      this.mCountMoneyTv.setText(Html.fromHtml(HtmlTextUtils.buildColorText("共" + goodsCount + "件,合计", totalMoneyStr, getResources().getColor(R.color.red_df))));
      // Created before addReducet fills it and calculateMoney reads it; the adapter gets the same
      // list, so later changes only need notifyDataSetChanged.
      this.mTypeFlagList = new ArrayList();
      addReducet();
      if (this.mShopDetailsEntity.getInvoice() == 0) {
        isNeedShowInvoiceLayout(false);
      } else {
        isNeedShowInvoiceLayout(true);
      }
      this.mNeedInvoiceTbtn.setChecked(false);
      calculateMoney();
      // Points products hide the invoice and coupon rows, overriding the invoice setting above.
      if (this.mShopDetailsEntity.getJfbuy_type() == 1)
      {
        isNeedShowInvoiceLayout(false);
        this.mCouponLayout.setVisibility(8);
      }
      this.mTypeFalgAdapter = new TypeFlagAdapter(this.mContext, this.mTypeFlagList);
      this.flagInfoLv.setAdapter(this.mTypeFalgAdapter);
      isOpenBalanceLayout();
    }
  }
  
  /**
   * Closes any open dialog before showing the leave-confirmation dialog, so only one is shown at a
   * time.
   */
  final void showDelDialog()
  {
    if ((this.dialog != null) && (this.dialog.isShowing())) {
      this.dialog.dismiss();
    }
    this.dialog = DialogHelper.showDeleteDialog(this.mContext, new OrderSubmitDismissFinishCallback(this), new OrderSubmitDismissCallback(this));
  }
  
  /**
   * Opens the card payment page with the publishable key of the "stripe" entry, the order money
   * and id, and type 1, then finishes this page. Nothing happens if no such entry exists.
   */
  private void toStripeActivity(AddOrderEntity orderEntity)
  {
    for (AppPaymentEntity paymentEntity : this.mAppcation.getHomeResult().getmPaymentList())
    {
      if (paymentEntity.name.equals("stripe"))
      {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_APPKEY", paymentEntity.config.publishable_key);
        bundle.putString("KEY_MONEY", orderEntity.getOrder_money());
        bundle.putInt("KEY_TYPE", 1);
        bundle.putString("KEY_ORDERID", orderEntity.getOrderid());
        showActivity(this, StripePayActivity.class, bundle);
        finish();
        System.gc();
        break;
      }
    }
  }
  
  /**
   * Opens the order list with code 2 and closes this page.
   */
  final void toWaitSendPageNo()
  {
    Intent intent = new Intent(this, MyOrderActivity.class);
    intent.putExtra("code", 2);
    startActivity(intent);
    finish();
  }
  
  /**
   * Result 201 is a failed payment and 202 a cancelled one, and any other code gives an empty
   * message. Every case ends with a dialog whose callback goes to the orders page.
   */
  final void weixinPayToOrder(int resultCode)
  {
    String message = "";
    switch (resultCode)
    {
    case 201: 
      message = "订单支付失败! 但您的订单已经产生,15分钟内未支付将会自动删除!";
      break;
    case 202: 
      message = "您取消了支付! 但您的订单已经产生,15分钟内未支付将会自动删除!";
      break;
    default: 
      break;
    }
    DialogUtils.showConfirmDialog(this.mActivity, "支付提示", "确定", message, new OrderSubmitToMyOrderCallback(this));
  }
  
  @Override
  protected void dispatchNetResponse(String code, int requestType, String response, Object result)
  {
    // Request type 4131 is the order reply, 4353 the address list and 5395 the balance; other
    // types are ignored.
    switch (requestType)
    {
    case 4131: 
      // A "500" code takes the success path, but only if the body has a "msg" field; otherwise the
      // JSONException skips addOrderPayMoney.
      if (code.equals("500")) {
        try
        {
          new JSONObject(response).getString("msg");
          addOrderPayMoney(result);
          break;
        }
        catch (JSONException e)
        {
          e.printStackTrace();
          break;
        }
      }
      // Any other code closes the progress dialog and shows the server's "msg".
      cancelProgressDialog();
      try
      {
        String message = new JSONObject(response).getString("msg");
        DialogUtils.showConfirmDialog(this.mContext, "下单提示", "确定", message, null);
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      break;
    case 4353: 
      cancelProgressDialog();
      if ((code.equals("500")) && (result != null))
      {
        List addressList = (List)result;
        if (addressList.size() > 0)
        {
          this.mAddressBean = ((AddressBean)addressList.get(0));
          setAddressInfo(this.mAddressBean);
        }
        // Scrolls after a short delay, giving the list time to lay out first.
        new Handler().postDelayed(new OrderSubmitScrollTopRunnable(this), 100L);
      }
      break;
    case 5395: 
      if (code.equals("500")) {
        try
        {
          String message = new JSONObject(response).getString("msg");
          // The "msg" field is itself a JSON string holding "money"; the balance row is shown only
          // for a positive amount.
          this.myBalance = Double.valueOf(new JSONObject(message).getDouble("money"));
          if (this.myBalance.doubleValue() > 0.0D)
          {
            this.mBalanceLayout.setVisibility(0);
            this.mBalanceTv.setText("余额支付(账户余额:" + NumberFormatUtils.trimTrailingZeros("" + this.myBalance) + ExchangeConfig.cityCoinLabel + ")");
          }
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
      }
      break;
    default: 
      break;
    }
  }
  
  /**
   * Balance request type 1; its reply is read under request type 5395.
   */
  public void getMyBalance()
  {
    if (this.mLoginBean == null) {
      this.mLoginBean = ((LoginBean)this.mUserPreference.getObject("APP_USER_KEY"));
    }
    if (this.mLoginBean != null) {
      OneShoppingRequestHelper.getMyBalance(this, this.mLoginBean.id, 1);
    }
  }
  
  @Override
  public void initWidget()
  {
    // Reads the order data first, because setView needs it; initView must run before setView so
    // the shared views exist.
    this.mPutOrderEntity = ((PutOrderEntity)getIntent().getSerializableExtra("buy_data"));
    this.mBaseBarLayout = ((RelativeLayout)findViewById(R.id.layout_base_bar));
    TopBarFactory.buildBackTitleBar(this, this.mBaseBarLayout, "支付订单").setBackCallback(new OrderSubmitDeleteListener(this));
    IntentFilter payFilter = new IntentFilter("csl.find.shop.pay.succed.broadcast");
    this.localBroadcastManager = LocalBroadcastManager.getInstance(this);
    this.wxPaySuccedReceiver = new OrderSubmitPayReceiver(this);
    // Registered here and unregistered in onDestroy, so the receiver lives as long as this page.
    this.localBroadcastManager.registerReceiver(this.wxPaySuccedReceiver, payFilter);
    initView();
    setView();
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Result 259 comes from the address page started with the same request code, and 257 from the
    // coupon page. A coupon is applied only when it has a coupon number.
    if (resultCode == 259)
    {
      AddressBean addressBean = (AddressBean)data.getExtras().get("address");
      if ((addressBean != null) && (addressBean.getAddress() != null))
      {
        this.mAddressBean = addressBean;
        setAddressInfo(this.mAddressBean);
      }
    }
    else if (resultCode == 257)
    {
      this.mCoupon = ((CouponBean)data.getExtras().get("coupon"));
      if ((this.mCoupon != null) && (!StringUtils.isNullOrEmpty(this.mCoupon.getCoupon_no()))) {
        setAgianCalculate();
      }
    }
  }
  
  @Override
  public void onBackPressed()
  {
    showDelDialog();
  }
  
  @Override
  protected void onDestroy()
  {
    cancelProgressDialog();
    this.localBroadcastManager.unregisterReceiver(this.wxPaySuccedReceiver);
    this.updateHandler.removeCallbacksAndMessages(null);
    System.gc();
    super.onDestroy();
  }
  
  @Override
  protected void onRestart()
  {
    super.onRestart();
    // When returning to this page after choosing weixin, the progress dialog from the order submit
    // is closed.
    if ((!StringUtils.isEmpty(this.mPayWayType)) && (this.mPayWayType.equals("weixin"))) {
      cancelProgressDialog();
    }
  }
  
  @Override
  public void setRootView()
  {
    setContentView(R.layout.order_activity_commit_order_main);
  }
  
  @Override
  public void widgetClick(View view)
  {
    switch (view.getId())
    {
    case R.id.bottom_buy_layout: 
      // Ordering requires at least one payment way, so an empty list makes the buy button do
      // nothing.
      if ((this.payWayDataList != null) && (this.payWayDataList.size() > 0)) {
        addOrderThread();
      }
      break;
    case R.id.llayout_add_address: 
    case R.id.rlayout_show_address: 
    {
      Bundle bundle = new Bundle();
      bundle.putInt("come_inf_flag", 1);
      ActivityLauncher.startActivityForResult(this, AddressManagerActivity.class, bundle, 259);
      break;
    }
    case R.id.rlayout_coupon: 
    {
      Intent intent = new Intent(this.mContext, MineCouponActivity.class);
      intent.putExtra("useCoupon", true);
      // Sends the goods total without shipping so the coupon page can judge which coupons apply.
      intent.putExtra("KEY_SHOP_ID", this.mShopDetailsEntity.getShopid());
      intent.putExtra("KEY_TYPE", 3);
      intent.putExtra("goodsAmount", String.valueOf(this.payCountMoney));
      startActivityForResult(intent, 257);
      break;
    }
    default: 
      break;
    }
  }
}
