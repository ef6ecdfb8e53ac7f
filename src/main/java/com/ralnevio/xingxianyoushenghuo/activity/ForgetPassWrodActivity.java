/*
 * Works in two requests. The code button sends the trimmed phone for a code, and a successful
 * reply (tag 1283) starts the countdown. The title bar's verify listener then calls vaildateCode,
 * and a successful check (tag 1285) opens ForgetPassChangeActivity and closes this screen. The
 * phone and code forwarded are the ones stored when the check was sent, not what the fields hold
 * when the reply comes.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.helper.UserRemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

/**
 * 找回密码: sends a code to the phone number and checks it, then opens ForgetPassChangeActivity
 * with the number and the code ("phone", "code") to set the new password.
 */
public class ForgetPassWrodActivity extends BaseActivity {

	@BindView(id = R.id.forget_phone_et)
	EditText mPhoneEt;
	@BindView(id = R.id.forget_code_et)
	EditText mCodeEt;
	@BindView(id = R.id.forget_get_code_tv, click = true)
	TextView mCodeTv;

	private ForgetPassCountdownTimer mTimer;

	private String mPhone;
	private String mCode;

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_forget_password);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TopBarFactory.buildForgetPasswordBar(mActivity).setRightCallback(new ForgetPassVerifyListener(this));
		// 60 * 1000 ms in 1000 ms steps gives 60 ticks. The timer is built once here and started
		// only after a successful send.
		mTimer = new ForgetPassCountdownTimer(this, 60 * 1000, 1000);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		if (v.getId() == R.id.forget_get_code_tv) {
			String phone = mPhoneEt.getText().toString().trim();
			// The phone is trimmed first, so a field holding only spaces counts as empty and no
			// request is sent.
			if (phone.isEmpty()) {
				ViewInject.toast(getString(R.string.toast_phone_null_to_input));
			} else {
				UserRemoteRequestHelper.getValidateCode(this, phone,
						UserRemoteRequestHelper.CODE_TYPE_FORGET_PASSWORD);
			}
		}
	}

	/**
	 * 校验验证码
	 */
	final void vaildateCode(String phone, String code) {
		// Stored before the request, so the reply handler forwards exactly the pair the server
		// checked.
		mPhone = phone;
		mCode = code;
		UserRemoteRequestHelper.checkValidateCode(this, phone, code);
	}

	@Override
	protected void dispatchNetResponse(String status, int tag, String json, Object result) {
		cancelProgressDialog();
		switch (tag) {
			case 1283:
				if ("500".equals(status)) {
					mTimer.start();
					ViewInject.toast(getString(R.string.toast_send_success));
				} else {
					toastFailure(result, R.string.exception_toast_send_fail);
				}
				break;
			case 1285:
				if ("500".equals(status)) {
					Intent intent = new Intent(this, ForgetPassChangeActivity.class);
					intent.putExtra("phone", mPhone);
					intent.putExtra("code", mCode);
					startActivity(intent);
					finish();
				} else {
					toastFailure(result, R.string.toast_network_error);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * The server's text is preferred; a null or empty result falls back to the given string
	 * resource.
	 */
	private void toastFailure(Object result, int defaultText) {
		if (result != null && result.toString().length() > 0) {
			ViewInject.toast(result.toString());
		} else {
			ViewInject.toast(getString(defaultText));
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels the countdown so it doesn't go on running after the screen is gone.
		mTimer.cancel();
		super.onDestroy();
	}
}
