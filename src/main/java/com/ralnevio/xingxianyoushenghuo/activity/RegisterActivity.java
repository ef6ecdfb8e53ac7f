/*
 * Registers a new account by phone number, password and a verification code requested by SMS or
 * voice. Tapping the code button reveals the two delivery choices; a successful code reply (types
 * 1283 and 1287) hides them again and starts a 60-second countdown. Submit checks the fields in a
 * fixed order and sends the registration, and a successful 1284 reply stores the login, starts the
 * IM client, then either shows a gift dialog or announces the login change and closes. Which
 * optional rows appear is decided once in initView from the app id and the home data's about
 * settings.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.config.AppConfig;
import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.im.BaseMsgReq;
import com.ralnevio.xingxianyoushenghuo.core.im.ImClient;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.UserRemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.utils.NicknameUtils;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;

/**
 * @ClassName: RegisterActivity
 * @Description: register
 */

public class RegisterActivity extends BaseActivity {
    @BindView(click = true, id = R.id.submit_yes_bt)
    private Button mSubmitYesBtn;
    @BindView(id = R.id.registerInputNumber)
    private EditText mRegisterInputNumber;
    @BindView(id = R.id.regitsInputYz)
    private EditText mRegitsInputYz;
    @BindView(id = R.id.regitsInputPass)
    private EditText mRegitsInputPass;
    @BindView(id = R.id.regitsInputAgainPass)
    private EditText mRegitsInputAgainPass;
    @BindView(id = R.id.regitsrcode)
    private EditText mRegitsRcode;
    @BindView(click = true, id = R.id.serve_info_tv)
    private TextView mServeInfoTv;
    @BindView(id = R.id.check_iv)
    private CheckBox mServiceCheckBox;
    @BindView(id = R.id.btn_verification_code_ly)
    private LinearLayout mVerificationCodeLy;
    @BindView(id = R.id.register_rcode_ly)
    private RelativeLayout mRCodeLy;
    @BindView(id = R.id.register_code_ly)
    private RelativeLayout mCodeLy;

    @BindView(click = true, id = R.id.btn_verification_code_mms)
    private LinearLayout mVerificationCodeMMS;
    @BindView(click = true, id = R.id.btn_verification_code_voice)
    private LinearLayout mVerificationCodeVoice;
    @BindView(click = true, id = R.id.btn_verification_code)
    Button mVerificationCodeBtn;
    /**
     * Countdown started on each successful code send, built for 60 seconds in one-second ticks.
     */
    private RegisterCountDownTimer mTime;

    @BindView(id = R.id.head_show_bg)
    private ImageView mHeadShowBg;
    /**
     * Field values as last read from the form; mPhonenumber and mPass are also what the 1284
     * handler saves to preferences.
     */
    private String mPhonenumber;
    private String mCode;
    private String mPass;
    private String mAgain;
    private String mRCode;

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        initView();
    }

    private void initTitleBar() {
        TopBarFactory.buildRegisterBar(mActivity);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_register);
    }

    private void initView() {
        // Banner height keeps the 720 by 261 image ratio at full screen width: a 1080-pixel screen
        // gives 1080*261/720 = 391 after integer division.
        int width=720;
        int height=261;
        int screenWidth = DensityUtils.getScreenWidth(mContext);
        int imgHeight=screenWidth*height/width;
        mHeadShowBg.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,imgHeight));
        mServeInfoTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTime = new RegisterCountDownTimer(this, 60 * 1000, 1000);

        // One specific app id hides the code row; submit then skips both code checks because they
        // test this row's visibility.
        if(AppConfig.appId == 61){
            mCodeLy.setVisibility(View.GONE);
        }else{
            mCodeLy.setVisibility(View.VISIBLE);
        }
        // The rcode row shows only when the about settings' register code flag is non-zero, and
        // submit requires a value only while it is shown.
        if(mAppcation.getHomeResult().getAbout().getRegister_code_flag()==0){
            mRCodeLy.setVisibility(View.GONE);
        }else{
            mRCodeLy.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 发送消息验证码线程
     */
    private void getCodeThread(String phone) {
        UserRemoteRequestHelper.getValidateCode(this, phone, UserRemoteRequestHelper.CODE_TYPE_REGISTER);
    }
    /**
     * 发送语音验证码线程
     */
    private void getVoiceCodeThread(String phone) {
        UserRemoteRequestHelper.getValidateCodeByVoice(this, phone, UserRemoteRequestHelper.CODE_TYPE_REGISTER);
    }


    /**
     * 注册用户信息线程
     */
    private void registInfoThread(String phonenumber, String password, String code,String rcode) {
        UserRemoteRequestHelper.register(this, phonenumber, password, code,rcode);
    }

    @Override
    protected void dispatchNetResponse(String status, int type, String error_msg, Object result) {
        // The progress dialog is dismissed before any reply type is handled.
        cancelProgressDialog();
        switch (type) {

            // Both code delivery replies share handling: on success the choice row hides and the
            // countdown starts; on failure the server text is shown, or a generic message when
            // there is none.
            case 1283:
            case 1287:
                if (status.equals("500")) {
                    mVerificationCodeLy.setVisibility(View.GONE);
                    mTime.start();
                    ViewInject.toast(getString(R.string.toast_send_success));
                } else {
                    if (result != null) {
                        ViewInject.toast(result.toString());
                    } else {
                        ViewInject.toast(getString(R.string.exception_toast_send_fail));
                    }
                }
                break;
            case 1284:
                if (status.equals("500")) {
                    // The login is saved and set on the application before the IM client connects
                    // and logs in.
                    LoginBean loginBean = (LoginBean) result;
                    mUserPreference.saveObject(loginBean, "APP_USER_KEY");
                    mUserPreference.put("APP_USER_NAME_KEY", mPhonenumber);
                    mUserPreference.put("APP_USER_PASSWORD_KEY", mPass);
                    mAppcation.setLoginBean(loginBean);


                    ImClient.getInstance().connect(this);
                    ImClient.getInstance().login((BaseMsgReq) null);

                    // A positive money gift gets a dialog naming the amount with the exchange
                    // config's coin label, and its callback handles what follows; otherwise a
                    // toast appears, listeners get the login-change local broadcast, and the
                    // screen closes.
                    if (loginBean.money > 0) {

                        String listner = "赠送" + loginBean.money + ExchangeConfig.cityCoinLabel;

                        DialogUtils.showTipDialog(mContext, "注册提示", "确定", listner, new RegisterSuccessCallback(this));

                    } else {
                        ViewInject.toast("注册成功");

                        Intent cartIntent = new Intent();
                        cartIntent.setAction("csl.loginchangstate.broadcast");
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(cartIntent);

                        finish();
                    }
                } else {
                    if (result != null) {
                        ViewInject.toast(result.toString());
                    } else {
                        ViewInject.toast(getString(R.string.exception_toast_register_fail));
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
            case R.id.btn_verification_code:
                // Only reveals the SMS and voice choices; the code request itself is sent from
                // those two buttons.
                mVerificationCodeLy.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_verification_code_mms:
                // Each code button rereads the phone field and only checks that it is non-empty;
                // the phone format check happens only on submit.
                mPhonenumber = mRegisterInputNumber.getText().toString().trim();
                if (mPhonenumber.isEmpty()) {
                    ViewInject.toast(getString(R.string.toast_phone_null_to_input));
                } else {
                    getCodeThread(mPhonenumber);
                }
                break;
            case R.id.btn_verification_code_voice:
                mPhonenumber = mRegisterInputNumber.getText().toString().trim();
                if (mPhonenumber.isEmpty()) {
                    ViewInject.toast(getString(R.string.toast_phone_null_to_input));
                } else {
                    getVoiceCodeThread(mPhonenumber);
                }
                break;
            case R.id.submit_yes_bt:
                mPhonenumber = mRegisterInputNumber.getText().toString().trim();
                mCode = mRegitsInputYz.getText().toString().trim();
                mPass = mRegitsInputPass.getText().toString().trim();
                mAgain = mRegitsInputAgainPass.getText().toString().trim();
                mRCode = mRegitsRcode.getText().toString().trim();

                // Checks stop at the first failure and toast its message: phone empty, phone
                // format, code empty and code shorter than 6 (only with the code row shown),
                // password under 6, confirmation empty, mismatch, rcode blank (only with its row
                // shown), then the terms box. Example: a 5-character password fails at the
                // password step even with a valid phone and 6-digit code.
                if (StringUtils.isEmpty(mPhonenumber)) {
                    ViewInject.toast(getString(R.string.toast_phone_null));
                } else if (!NicknameUtils.isPhoneNumber(mPhonenumber)) {
                    ViewInject.toast(getString(R.string.toast_phone_invalid));
                } else if (mCodeLy.getVisibility() == View.VISIBLE && StringUtils.isEmpty(mCode)) {
                    ViewInject.toast(getString(R.string.toast_verification_null));
                } else if (mCodeLy.getVisibility() == View.VISIBLE && mCode.length() < 6) {
                    ViewInject.toast(getString(R.string.toast_verification_length_eror));
                } else if (mPass.length() < 6) {
                    ViewInject.toast(getString(R.string.toast_pwd_length_error));
                } else if (StringUtils.isEmpty(mAgain)) {
                    ViewInject.toast(getString(R.string.register_pwd_reply_hint));
                } else if (!mPass.equals(mAgain)) {
                    ViewInject.toast(getString(R.string.toast_pwd_format_error));
                } else if (mRCodeLy.getVisibility() == View.VISIBLE && StringUtils.isBlank(mRCode)) {
                    ViewInject.toast(getString(R.string.toast_rcode_null));

                } else if(!mServiceCheckBox.isChecked()){
                    ViewInject.toast(getString(R.string.toast_server_info_no_select));
                }else {
                    // mCode and mRCode are sent even when their rows are hidden, holding whatever
                    // the fields contain.
                    registInfoThread(mPhonenumber, mPass, mCode,mRCode);
                }
                break;
            case R.id.serve_info_tv:
                    // Opens a fixed agreement page in the web view under the server info title.
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("uri_key", "http://www.app-vendor.example/wweb_8/contract.php?appid=86");
                    intent.putExtra("name", getString(R.string.title_webview_server_info));
                    startActivity(intent);
                break;
            default:
                break;
        }
    }

}
