/*
 * Two requests share one response method. The code request (tag 1283), on success, starts a
 * 60-second CodeCountDownTimer. The change request (tag 1289), on success, rewrites the saved
 * login's mobile and user name, updates the application, broadcasts
 * "csl.loginchangstate.broadcast" locally and closes the screen. mPhone keeps the number sent with
 * the change, so the response saves that number rather than the field's current text.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.UserRemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.utils.NicknameUtils;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

/**
 * 修改手机号: a code sent to the new number moves the account to it (opened after the password
 * check of MineSelfSettingActivity).
 */
public class ChangePhoneNumberActivity extends BaseActivity {

	@BindView(id = R.id.change_phone_et)
	private EditText mPhoneEt;
	@BindView(id = R.id.change_code_et)
	private EditText mCodeEt;
	@BindView(id = R.id.change_get_code_tv, click = true)
	TextView mCodeTv;
	@BindView(id = R.id.change_phone_submit_bt, click = true)
	private Button mSubmitBt;

	private CodeCountDownTimer mTimer;

	private String mPhone;

	public static void launcher(Context context) {
		Intent intent = new Intent(context, ChangePhoneNumberActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_change_phone);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TopBarFactory.buildChangePhoneBar(mActivity);
		// 60 000 ms in all with 1000 ms ticks. The timer is built once and restarted on each
		// successful send.
		mTimer = new CodeCountDownTimer(this, 60 * 1000, 1000);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		// The phone is read once, before the switch, and both buttons use it.
		String phone = mPhoneEt.getText().toString().trim();
		switch (v.getId()) {
			case R.id.change_get_code_tv:
				if (phone.isEmpty()) {
					ViewInject.toast(getString(R.string.toast_phone_null_to_input));
				} else if (!NicknameUtils.isPhoneNumber(phone)) {
					ViewInject.toast(getString(R.string.toast_phone_invalid));
				} else {
					// The countdown starts only when the send succeeds, not when it is asked for.
					UserRemoteRequestHelper.getValidateCode(this, phone,
							UserRemoteRequestHelper.CODE_TYPE_CHANGE_MOBILE);
				}
				break;
			case R.id.change_phone_submit_bt:
				String code = mCodeEt.getText().toString().trim();
				LoginBean loginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
				if (phone.isEmpty() || code.isEmpty()) {
					ViewInject.toast(getString(R.string.toast_phone_or_validate_null));
				} else if (loginBean == null) {
					showActivity(mActivity, LoginActivity.class);
				} else {
					softHideDimmiss();
					// Stored for the 1289 response, which writes this number into the saved login.
					mPhone = phone;
					UserRemoteRequestHelper.changeMobile(this, loginBean.id, phone, code);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void dispatchNetResponse(String status, int tag, String json, Object result) {
		// The dialog is closed for every tag, before the switch.
		cancelProgressDialog();
		switch (tag) {
			case 1283:
				if ("500".equals(status)) {
					mTimer.start();
					ViewInject.toast(getString(R.string.toast_send_success));
				} else {
					toastFailure(result, getString(R.string.exception_toast_send_fail));
				}
				break;
			case 1289:
				if ("500".equals(status)) {
					// The account now logs in with the new number.
					LoginBean loginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
					// With no saved login object, the object update is skipped, but the user name
					// below is still saved.
					if (loginBean != null) {
						loginBean.mobile = mPhone;
						mUserPreference.saveObject(loginBean, "APP_USER_KEY");
						mAppcation.setLoginBean(loginBean);
					}
					mUserPreference.put("APP_USER_NAME_KEY", mPhone);
					Intent intent = new Intent();
					intent.setAction("csl.loginchangstate.broadcast");
					LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
					ViewInject.toast("手机号修改成功");
					finish();
				} else {
					toastFailure(result, getString(R.string.toast_network_error));
				}
				break;
			default:
				break;
		}
	}

	/**
	 * The server's text is preferred; defaultText is used when it is null or empty.
	 */
	private void toastFailure(Object result, String defaultText) {
		if (result != null && result.toString().length() > 0) {
			ViewInject.toast(result.toString());
		} else {
			ViewInject.toast(defaultText);
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops the ticks once the screen is gone.
		mTimer.cancel();
		super.onDestroy();
	}
}
