/*
 * Shows a checkout summary for the cart items passed in the intent, checks the user's balance and
 * submits payment. initWidget reads the cart list under PAY_INFO_KEY and sums each item's myCount
 * into payCountMoney. It then registers a local broadcast receiver for the recharge action and
 * queries the balance. The balance reply sets countMoney and shows the shortfall row when the
 * balance is below the total. Submitting runs OrderPaySubmitTask when the balance box is checked.
 * A successful payment reply opens OneShoppingOrderSuccedActivity with the returned order. The
 * receiver is unregistered on back and on destroy.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.MyMoneyRechargeActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.OrderPayInfoAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.OneShoppingRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShopMyCartListBean;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingOrderBean;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.IListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class OneShoppingOrderPayActivity extends BaseActivity {

    /**
     * Extras key under which the caller passes the serializable list of cart items to pay for.
     */
    public static final String PAY_INFO_KEY = "pay_data";

    @BindView(id = R.id.buy_number_tv)
    private TextView buyNumberTv;
    @BindView(id = R.id.count_money_tv)
    private TextView countMoneyTv;
    @BindView(id = R.id.me_balance_tv)
    private TextView meBalanceTv;
    @BindView(id = R.id.currency_tv)
    private TextView currencyTv;
    @BindView(id = R.id.buy_shop_info)
    IListView buyShopInfo;
    @BindView(id = R.id.expand_info_box)
    private CheckBox expandInfoBox;
    @BindView(id = R.id.me_balacne_box)
    private CheckBox meBalacneBox;
    @BindView(id = R.id.nomoney_show_layout)
    private RelativeLayout nomoneyShowLayout;
    @BindView(id = R.id.balance_layout)
    private RelativeLayout balanceLayout;
    @BindView(click = true, id = R.id.prepaid_money_tv)
    private TextView prepaidMoneyTv;
    @BindView(click = true, id = R.id.submit_pay_tv)
    private TextView submitPayTv;
    @BindView(id = R.id.onepay_title_bar)
    private RelativeLayout mTitleLay;
    private OrderPayMoneyReceiver updateMoneyReceiver;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Balance in whole units, as set by the last balance reply; it is 0 until one arrives.
     */
    private int countMoney = 0;
    /**
     * Order total, the sum of myCount over all cart items, computed once in initWidget.
     */
    private int payCountMoney = 0;
    private OrderPayInfoAdapter mBuyInfoAdapter;
    List<OneShopMyCartListBean> mShopMyCartList ;

    /**
     * 获取我的余额
     */
    final void queryMyBalanceThread(){
        LoginBean loginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        if (loginBean != null && !TextUtils.isEmpty(loginBean.id)) {
            // No request is sent when no user or user id is stored, so countMoney stays 0.
            OneShoppingRequestHelper.getMyBalance(this, loginBean.id, 0);
        }
    }

    /**
     * Unregisters the receiver and drops both references, so a second call, as when a back press
     * is followed by onDestroy, does not unregister again. A where value of 1 also opens the cart
     * screen and closes this one.
     */
    private void removeAllDataCloseActivity(int where){
        if(updateMoneyReceiver != null && localBroadcastManager != null){
            localBroadcastManager.unregisterReceiver(updateMoneyReceiver);
        }
        updateMoneyReceiver = null;
        localBroadcastManager = null;
        if(where == 1){
            showActivity(this, OneShoppingShopCartActivity.class);
            finish();
        }
        System.gc();
    }


    @Override
    protected void dispatchNetResponse(String callFunction, int requestCode, String responseMessage,Object responseObj) {
        super.dispatchNetResponse(callFunction, requestCode, responseMessage, responseObj);
        switch(requestCode){
            case 5396:  // 购物车支付
                // The dialog is closed whatever the result; a successful reply with a null order
                // bean leaves the screen open with no message.
                cancelProgressDialog();
                if (callFunction.equals("500")) {
                    OneShoppingOrderBean orderBean = (OneShoppingOrderBean)responseObj;
                    if(orderBean != null){
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(OneShoppingOrderSuccedActivity.SUCCED_DATA, orderBean);
                        showActivity(this, OneShoppingOrderSuccedActivity.class, bundle);
                        finish();
                    }
                }else{
                    ViewInject.toast("抱歉,支付失败!");
                }
                break;
            case 5395:  //获取我的余额
                if (callFunction.equals("500")) {
                    try {
                        // The reply's "msg" field is itself a JSON string whose "money" field
                        // holds the balance; a parse error is only printed and the balance display
                        // stays as it was.
                        JSONObject response = new JSONObject(responseMessage);
                        String msg = response.getString("msg");
                        JSONObject obj = new JSONObject(msg);
                        String money = obj.getString("money");
                        if(!TextUtils.isEmpty(money)){
                            // The balance is truncated to an int, so "12.7" becomes 12; with a
                            // total of 15 the shortfall row is then shown.
                            countMoney  = (int) Double.parseDouble(money);
                            meBalanceTv.setText("(账户余额:"+countMoney+ExchangeConfig.cityCoinLabel+")");
                            if(countMoney >= payCountMoney){
                                nomoneyShowLayout.setVisibility(View.GONE);
                            }else{
                                nomoneyShowLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    // A failed balance query hides the whole balance row.
                    balanceLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initWidget() {
        super.initWidget();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        //设置标题栏
        TopBarFactory.buildLayoutTextBar(this,mTitleLay,getString(R.string.oneshop_cart_pay_title)).setBackCallback(new OrderPayTitleBarListener(this));
        Bundle bundle = getIntent().getExtras();
        mShopMyCartList = (List<OneShopMyCartListBean>) bundle.getSerializable(PAY_INFO_KEY);
        expandInfoBox.setOnCheckedChangeListener(new OrderPayExpandCheckListener(this));
        String currencyLabel = String.format(getString(R.string.my_money_nomoeny_ren_info), ExchangeConfig.cityCoinLabel);
        currencyTv.setText(currencyLabel);
        // A null or empty list leaves payCountMoney at 0 and leaves the item count, total and item
        // list unset.
        if(mShopMyCartList != null && mShopMyCartList.size() > 0){
            buyNumberTv.setText(mShopMyCartList.size()+"件");
            for(int i = 0 ; i < mShopMyCartList.size(); i++){
                OneShopMyCartListBean cartListBean = mShopMyCartList.get(i);
                // For example, items with myCount 5, 3 and 2 give payCountMoney 10.
                payCountMoney = payCountMoney + cartListBean.myCount;
            }
            countMoneyTv.setText("合计 : "+payCountMoney+ ExchangeConfig.cityCoinLabel);
            mBuyInfoAdapter = new OrderPayInfoAdapter(mContext, mShopMyCartList);
            buyShopInfo.setAdapter(mBuyInfoAdapter);
            // Lists of up to five items start expanded; the change listener was attached above, so
            // checking the box here runs it.
            if(mShopMyCartList.size() <=5 ){
                expandInfoBox.setChecked(true);
            }
        }

        //注册广播,侦听余额更新的广播信息
        updateMoneyReceiver = new OrderPayMoneyReceiver(this);
        // Only broadcasts with this action reach the receiver, which stays registered until
        // removeAllDataCloseActivity.
        IntentFilter filter = new IntentFilter();
        filter.addAction("csl.recharge.money.broadcast");//只有持有相同的action的接受者才能接收此广播
        localBroadcastManager.registerReceiver(updateMoneyReceiver, filter);

        // The balance is queried last, after payCountMoney is summed, because the balance reply
        // compares the balance with that total.
        queryMyBalanceThread();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling this opens the cart screen and closes the activity.
        removeAllDataCloseActivity(1);
    }

    @Override
    protected void onDestroy() {
        removeAllDataCloseActivity(0);
        super.onDestroy();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.oneshop_orderpay_main);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch(v.getId()){
            case R.id.submit_pay_tv:
                // Payment proceeds only when the balance box is checked; otherwise a toast asks
                // for it and nothing is sent.
                if(!meBalacneBox.isChecked()){
                    ViewInject.toast("请选择要支付的余额!");
                    return;
                }
                new OrderPaySubmitTask(this).execute();
                break;
            case R.id.prepaid_money_tv:
                Bundle bundle = new Bundle();
                bundle.putInt("wherecomein", 1);
                // The recharge screen receives the shortfall as text. For example, a total of 15
                // and a balance of 12 give "3"; when the balance already covers the total the
                // value is zero or negative.
                bundle.putString("oneshop_recharge_moeny",""+(payCountMoney-countMoney));
                showActivity(this, MyMoneyRechargeActivity.class,bundle);
                break;
        }
    }

}
