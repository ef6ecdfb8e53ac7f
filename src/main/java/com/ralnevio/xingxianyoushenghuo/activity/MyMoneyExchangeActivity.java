/*
 * Converts between points and balance for the signed-in user. initWidget takes the
 * BalanceCountBean passed by the balance screen and shows both amounts and the rate. The radio
 * group sets changeType, widgetClick checks the typed amount, and exchangeThread sends the
 * request. dispatchNetResponse updates the local bean from the reply, shows a success popup for
 * one second and redraws the amounts. isExchange makes onBackPressed return result 1010, so the
 * caller reloads its summary.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.BalanceCountBean;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.MoneyAndJfenBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.MineRemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.utils.HtmlTextUtils;
import com.ralnevio.xingxianyoushenghuo.utils.NumberFormatUtils;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.TitleBar2;

/**
 *
 * 我的余额兑换页面
 */
public class MyMoneyExchangeActivity extends BaseActivity {

    public static final String MY_MONEY_DATA = "money_data";

    @BindView(id = R.id.money_to_jfen_rb)
    private RadioButton moneyToJfenRb;//余额兑换提分
    @BindView(id = R.id.jfen_to_money_rb)
    private RadioButton jfenToMoneyRb;//提分兑换余额
    @BindView(id = R.id.exchange_type_rg)
    private RadioGroup exchangeTypeRg;
    @BindView(click = true, id = R.id.exchange_submit_tv)
    private TextView exchangeSubmitTv;//立即兑换按钮
    @BindView(id = R.id.money_has_tv)
    private TextView moneyHasTv;//余额
    @BindView(id = R.id.jfen_has_tv)
    private TextView jfenHasTv;//提分
    @BindView(id = R.id.exchange_result_tv)
    private TextView exchangeResultTv;//兑换结果
    @BindView(id = R.id.input_exchange_et)
    EditText inputExchangeEt;

    private BalanceCountBean balanceCountBean;//我的余额数据对象;
    /**
     * Starts at 0 to match the points-to-balance button that initWidget checks.
     */
    int changeType = 0;//兑换类型(0:提分兑换余额 1:余额兑换提分)
    private LoginBean mLoginBean;
    /**
     * Set on any exchange reply, whether it succeeded or not.
     */
    boolean isExchange = false;//标识是否有过兑换成功的操作
    PopupWindow noticePopupWindow;

    String jfen = ExchangeConfig.pointsLabel;
    String gold = ExchangeConfig.cityCoinLabel;

    /**
     * 兑换
     */
    private void exchangeThread(int order_count) {
        // Loads the user lazily; without a stored user, no request is sent and no progress dialog
        // appears.
        if (mLoginBean == null) {
            mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        }
        if (mLoginBean != null) {
            showProgressDialog("正在努力为您兑换中...");
            MineRemoteRequestHelper.exchange(this, mLoginBean.id,
                    changeType, order_count);
        }
    }


    /**
     * Needs balanceCountBean to be set; it is called after the intent extra is read and after each
     * successful reply.
     */
    private void setMoneyJfenInfo(){
        jfenHasTv.setText(Html.fromHtml(HtmlTextUtils.getColoredTextWithUnit("当前" + jfen + ": ", String.valueOf(balanceCountBean.points),
                "分", getResources().getColor(R.color.takeaway_coupon_orange))));
        moneyHasTv.setText(Html.fromHtml(HtmlTextUtils.getColoredText("当前" + gold + ": ",
                NumberFormatUtils.trimTrailingZeros(String.valueOf(balanceCountBean.balance)),
                getResources().getColor(R.color.order_price))));
    }

    private void showSuccessPopWindow(String price) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.coupon_popwindow_success, null);
        noticePopupWindow = new PopupWindow(contentView, -1, -1);
        noticePopupWindow.setFocusable(true);
        noticePopupWindow.setOutsideTouchable(true);
        noticePopupWindow.update();
        noticePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.coupon_popwindow_success_ly);
        int screenWidth = DensityUtils.getDisplayMetrics(mContext).widthPixels;
        // On a 1080-pixel-wide screen the box is 864 wide and 691 high, because 864 * 4 / 5 =
        // 691.2 is truncated.
        int width = (int) (screenWidth * 4 / 5f);
        layout.getLayoutParams().width = width;
        layout.getLayoutParams().height = (int) (width * 4 / 5f);

        TextView getTv = (TextView) contentView.findViewById(R.id.get_tv);
        if (changeType == 0){
            getTv.setText("您已兑换"+price+gold);
        }else{
            getTv.setText("您已兑换"+price+jfen);
        }
        noticePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        // Closes the popup after one second unless it has already been dismissed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (noticePopupWindow != null && noticePopupWindow.isShowing()) {
                    noticePopupWindow.dismiss();
                }
            }
        }, 1000);
    }


    @Override
    protected void dispatchNetResponse(String requestSuccess,int responseCode, String method, Object obj) {
        super.dispatchNetResponse(requestSuccess, responseCode, method,
                obj);
        switch (responseCode) {
            case 20482:// 兑换结果
                cancelProgressDialog();
                isExchange = true;
                if (requestSuccess.equals("500")) {
                    MoneyAndJfenBean data = (MoneyAndJfenBean) obj;
                    if (changeType == 0) {//提分兑换余额
                        // The balance gain comes from the reply, and the points spent are worked
                        // out locally from it. Going from balance 5 to 8 at rate 100 gives a gain
                        // of 3 and takes 300 points off.
                        double tempMoney = data.balance - balanceCountBean.balance;
                        balanceCountBean.balance = data.balance;
                        balanceCountBean.points =  balanceCountBean.points -
                                (int) tempMoney *  balanceCountBean.exchange_rate;
                        showSuccessPopWindow(NumberFormatUtils.trimTrailingZeros(tempMoney+""));
                    } else { //余额兑换提分
                        // In this direction both amounts come from the reply, and the popup shows
                        // the difference in points.
                        int tempJfen =  data.points - balanceCountBean.points;
                        balanceCountBean.points = data.points;
                        balanceCountBean.balance = data.balance;
                        showSuccessPopWindow(tempJfen+"");
                    }
                    //清除曾经填过的数字
                    inputExchangeEt.setText(" ");

                    setMoneyJfenInfo();
                } else {
                    ViewInject.toast("兑换失败,请稍后再试!");
                }
                break;
        }
    }

    @Override
    public void initWidget() {
        TitleBar2 titleBar = TopBarFactory.buildExchangeRecordBar(this);
        titleBar.setBackCallback(new MyMoneyExchangeBackListener(this));
        titleBar.setRightCallback(new MyMoneyExchangeRecordClickListener(this));
        Intent intent = getIntent();
        balanceCountBean = (BalanceCountBean)intent.getSerializableExtra(MY_MONEY_DATA);
        jfenToMoneyRb.setText(jfen+"兑换"+gold);
        moneyToJfenRb.setText(gold+"兑换"+jfen);
        inputExchangeEt.setHint("请输入要兑换的"+jfen);
        // Checked before the listener is attached, so the listener does not run for the default
        // and the hint set above stays.
        jfenToMoneyRb.setChecked(true);//默认是提分兑换余额
        exchangeTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //重置内容和修改HINT
                inputExchangeEt.setText(" ");
                switch (checkedId){
                    case R.id.jfen_to_money_rb://提分兑余额
                        changeType = 0;
                        inputExchangeEt.setHint("请输入要兑换的"+ ExchangeConfig.pointsLabel);
                        break;
                    case R.id.money_to_jfen_rb://余额兑提分
                        changeType = 1;
                        inputExchangeEt.setHint("请输入要兑换的"+ ExchangeConfig.cityCoinLabel);
                        break;
                }
            }
        });

        if (balanceCountBean != null) {
            setMoneyJfenInfo();//设置余额和积分
            StringBuilder tipBuider = new StringBuilder();
            // With rate 100, the tip states that 100 points give 1 coin and that 1 coin gives 100
            // points, using the two labels.
            tipBuider.append(balanceCountBean.exchange_rate).append(jfen+"可兑换1").append(gold).append("; ").append("1"+gold+"也可以兑换")
                    .append(balanceCountBean.exchange_rate).append(jfen);
            exchangeResultTv.setText(tipBuider.toString());
        }
    }

    @Override
    public void onBackPressed() {
        // Only an exchange reply sets the result, so the caller refreshes only when something may
        // have changed.
        if (isExchange) {
            setResult(1010);
        }
        super.onBackPressed();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_mymoney_exchange_main);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.exchange_submit_tv:
                // Trimming makes the single space left by the resets count as empty input.
                String exchangeMoney = inputExchangeEt.getText().toString().trim();
                if (TextUtils.isEmpty(exchangeMoney)) {
                    if (changeType == 0) {
                        ViewInject.toast("请输入要兑换的"+ ExchangeConfig.pointsLabel);
                    }else{
                        ViewInject.toast("请输入要兑换的"+ ExchangeConfig.cityCoinLabel);
                    }
                }else{
                    boolean isCanExchange = false;
                    int exchangeNum = 0;
                    if (changeType == 0) {
                        // Points must be a whole multiple of the rate. At rate 100, 250 leaves 50
                        // and is refused, while 300 sends 3 as the amount.
                        int inputInt = Integer.valueOf(exchangeMoney) % this.balanceCountBean.exchange_rate;
                        if (inputInt > 0) {//填写的提分不是兑换比例的整数倍时
                            ViewInject.toast("请按兑换规则重新输入要兑换的"+ ExchangeConfig.pointsLabel +","+
                                    ExchangeConfig.pointsLabel+ "兑换为整数倍进行兑换!");
                            isCanExchange = false;
                        } else {
                            isCanExchange = true;
                            exchangeNum = Integer.valueOf(exchangeMoney) / this.balanceCountBean.exchange_rate;// 积分兑余额
                        }
                    } else {
                        int inputInt = Integer.valueOf(exchangeMoney);
                        // The typed whole number is compared with the balance: with balance 5.5, 6
                        // is refused and 5 is sent unchanged.
                        if (inputInt > this.balanceCountBean.balance) {//填写的数额超出当前余额
                            ViewInject.toast("超出兑换范围,您没有那么多"+gold);
                            isCanExchange = false;
                        } else {
                            isCanExchange = true;
                            exchangeNum = inputInt;// 这个tab是余额兑换积分。所以这里不需要换算
                        }
                    }
                    if (isCanExchange) {
                        exchangeThread(exchangeNum);
                    }
                }
                break;
        }

    }

}
