/*
 * Shows the logged-in user's balance summary: the red-packet, deposit and spending totals, the
 * balance, and links to the record pages and the exchange screen. getMyBalanceCount sends the
 * request, and dispatchNetResponse fills the screen, hides or disables rows whose total is zero,
 * and restarts a ring animation. The request is sent again when a local recharge broadcast arrives
 * and when the exchange screen returns result 1010. balanceCountBean holds the latest reply and is
 * handed to the exchange screen.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.BalanceCountBean;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.MineRemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.utils.NumberFormatter;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.RoundProgressBar;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

/**
 * 我的余额页面.
 *
 */
public class MyMoneyActivity extends BaseActivity {

    @BindView(id = R.id.my_money_tv)
    private TextView myMoneyTv;                 // 红包金额
    @BindView(id = R.id.my_recharge_tv)
    private TextView myRechargeTv;              // 我的充值额度
    @BindView(id = R.id.my_consumption_tv)
    private TextView myConsumptionTv;           // 我的消费额度
    @BindView(id = R.id.count_money_tv)
    private TextView countMoneyTv;            // 余额
    @BindView(id = R.id.look_recharge_record)
    private TextView rechargeRecordLookTv;      // 充值记录
    @BindView(id = R.id.look_consumption_record)
    private TextView consumptionRecordLook;     // 消费记录查看
    @BindView(id = R.id.exchange_title_tv_lable_iv)
    private TextView exchangeTitleLableTv;      // 兑换提示
    @BindView(click = true, id = R.id.rlayout_exchange)
    private RelativeLayout exchangeLayout;

    @BindView(click = true, id = R.id.look_redmoeny_layout)
    private RelativeLayout lookRedmoenyLayout;  // 查看红包
    @BindView(click = true, id = R.id.look_recharge_layout)
    private RelativeLayout lookRechargeLayout;  // 查看充值记录
    @BindView(click = true, id = R.id.look_consumption_layout)
    private RelativeLayout lookConsumptionLayout;// 查看消费记录
    @BindView(id = R.id.look_redpacket_record)
    private TextView redpacketRecordTv;

    @BindView(id = R.id.roundProgressBar)
    RoundProgressBar roundProgressBar;

    /**
     * Animation step, incremented by the worker thread and read by the handler that draws it.
     */
    int max = 0;
    private LoginBean mLoginBean;
    private LocalBroadcastManager localBroadcastManager;
    private BalanceCountBean balanceCountBean;//余额详细数据对象
    private BroadcastReceiver rechargeReceiver;


    /**
     * 获取我的余额数据
     */
    final void getMyBalanceCount() {
        // Sends nothing when no user is stored or the id is empty, so the screen keeps its layout
        // values.
        if (mLoginBean != null && !TextUtils.isEmpty(mLoginBean.id)) {
            MineRemoteRequestHelper.getMyBalanceCountThread(MyMoneyActivity.this, mLoginBean.id);
        }
    }

    //进度条进度
    private void setRoundProgress(){
        // Resets the step so that a repeated reply restarts the animation from the beginning.
        max = 0;
        roundProgressBar.setProgress(10);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // 360 steps at 15 ms each run for about 5.4 seconds. Each step posts a message so
                // that the bar is changed on the main thread.
                while (max < 360) {
                    max ++;
                    try {
                        Thread.sleep(15);
                        Message m= new Message();
                        m.what=0x11;
                        // The last step sends a different message, so the handler sets the bar
                        // back to 10 instead of leaving it at 360.
                        if ( max == 360){
                            m.arg1 = 10;
                            m.what=0x666;
                        }
                        mHandler.sendMessage(m);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x11:
                    roundProgressBar.setProgress(0);
                    // Reads max when the message is handled, so the drawn value may be ahead of
                    // the step that sent the message.
                    roundProgressBar.setProgress(max);
                    break;
                case 0x666:
                    roundProgressBar.setProgress(10);
                    roundProgressBar.invalidate();
                default:
                    break;
            }
        }
    };

    @Override
    protected void dispatchNetResponse(String requestSuccess, int responseCode, String method, Object obj) {
        // The base handler runs before this screen's handling of the reply.
        super.dispatchNetResponse(requestSuccess, responseCode, method, obj);
        switch (responseCode) {
            case 4868:
                if (requestSuccess.equals("500")) {
                    balanceCountBean = (BalanceCountBean) obj;
                    if (balanceCountBean != null) {
                        //刷新红包金额
                        myMoneyTv.setText(balanceCountBean.lucky_amount + "");

                        setRoundProgress();



                        //充值记录
                        if (balanceCountBean.deposit_amount == 0) {
                            // A total of zero hides its record label and disables its row, so a
                            // tap cannot open an empty record page.
                            rechargeRecordLookTv.setVisibility(View.GONE);
                            lookRechargeLayout.setEnabled(false);
                        } else {
                            rechargeRecordLookTv.setVisibility(View.VISIBLE);
                            lookRechargeLayout.setEnabled(true);
                        }
                        //红包记录
                        if (balanceCountBean.lucky_amount == 0) {
                            redpacketRecordTv.setVisibility(View.GONE);
                            lookRedmoenyLayout.setEnabled(false);
                        } else {
                            redpacketRecordTv.setVisibility(View.VISIBLE);
                            lookRedmoenyLayout.setEnabled(true);
                        }
                        //消费纪录
                        if (balanceCountBean.cost_amount == 0) {
                            consumptionRecordLook.setVisibility(View.GONE);
                            lookConsumptionLayout.setEnabled(false);
                        } else {
                            consumptionRecordLook.setVisibility(View.VISIBLE);
                            lookConsumptionLayout.setEnabled(true);
                        }
                        //兑换提示
                        if (balanceCountBean.exchange_rate == 0) {
                            // An exchange rate of zero hides the exchange row; otherwise the tip
                            // is built from the point and coin labels.
                            exchangeLayout.setVisibility(View.GONE);
                        } else {
                            exchangeTitleLableTv.setText("小提示:"+ ExchangeConfig.pointsLabel+"可以与"+ExchangeConfig.cityCoinLabel+"兑换啦!");
                            exchangeLayout.setVisibility(View.VISIBLE);
                        }
                        myRechargeTv.setText(balanceCountBean.deposit_amount + "");
                        myConsumptionTv.setText(balanceCountBean.cost_amount + "");
                        String tempFee = balanceCountBean.balance + "";
                        // The balance is turned into a string before formatting, so a double 12.5
                        // reaches formatPrice as "12.5".
                        countMoneyTv.setText(NumberFormatter.formatPrice(tempFee));
                    }
                }
                break;
        }

    }
    
    @Override
    public void initWidget() {
        super.initWidget();
        TopBarFactory.buildMoneyRechargeBar(this).setRightCallback(new OnViewClickListener() {
            @Override
            public void onClick(View v, Object... params) {
                startActivity(new Intent(MyMoneyActivity.this, RechargeNoticeActivity.class));
            }
        });
        IntentFilter filter = new IntentFilter();
        // Any local broadcast with this action refreshes the balance; onDestroy removes the
        // receiver again.
        filter.addAction("csl.recharge.money.broadcast");
        rechargeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //充值成功,则刷新余额
                getMyBalanceCount();
            }
        };
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(rechargeReceiver, filter);
        // Must be loaded before getMyBalanceCount, which reads mLoginBean.
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");// 帐户信息
        getMyBalanceCount();
    }

    @Override
    protected void onDestroy() {
        if (rechargeReceiver != null) {
            localBroadcastManager.unregisterReceiver(rechargeReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks the result code, not the request code. 1010 is the code MyMoneyExchangeActivity
        // sets on back after an exchange reply.
        switch (resultCode){
            case 1010:
                getMyBalanceCount();
                break;
            default:
                break;
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.my_money_main_layout);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.rlayout_exchange:
                // The exchange screen needs the loaded summary, so this row does nothing before
                // the first reply.
                if (balanceCountBean != null) {
                    Intent intent = new Intent(MyMoneyActivity.this, MyMoneyExchangeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(MyMoneyExchangeActivity.MY_MONEY_DATA, balanceCountBean);
                    intent.putExtras(bundle);
                    // Started for a result so that a finished exchange can trigger a refresh in
                    // onActivityResult.
                    startActivityForResult(intent, 1010);
                }
                break;
            case R.id.look_redmoeny_layout:
                showActivity(MyMoneyActivity.this, MyRedPacketActivity.class);
                break;
            case R.id.look_recharge_layout:// 查看充值记录
                // Both record rows open a web page whose address carries the user id, and they do
                // nothing when no user is stored.
                if (mLoginBean != null && !TextUtils.isEmpty(mLoginBean.id)) {
                    Bundle bundle = new Bundle();
                    String lookRechargeUrl = "http://www.company.example/wweb_8/deposits.php?accid=86&userid=" + mLoginBean.id;
                    bundle.putString("uri_key", lookRechargeUrl);
                    bundle.putString("name", getString(R.string.my_money_my_recharge_record_name));
                    showActivity(MyMoneyActivity.this, WebViewActivity.class, bundle);
                }
                break;
            case R.id.look_consumption_layout:// 查看消费记录
                if (mLoginBean != null && !TextUtils.isEmpty(mLoginBean.id)) {
                    Bundle bundle = new Bundle();
                    String lookConsumptionUrl = "http://www.company.example/wweb_8/consumer_record.php?accid=86&userid=" + mLoginBean.id;
                    bundle.putString("uri_key", lookConsumptionUrl);
                    bundle.putString("name", getString(R.string.my_money_my_consumption_record_name));
                    showActivity(MyMoneyActivity.this, WebViewActivity.class, bundle);
                }
                break;
        }
    }
}
