/*
 * Checks the three password fields locally and sends the change through UserRemoteRequestHelper.
 * On a "500" response for tag 1288, it saves the new password under APP_USER_PASSWORD_KEY and
 * closes the screen. The new password waits in mNewPassword between the request and the response.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.UserRemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

/**
 * 修改密码: the logged-in user's current password and the new one twice.
 */
public class ChangePasswordActivity extends BaseActivity {

	@BindView(id = R.id.old_pwd_et)
	private EditText mOldPwdEt;
	@BindView(id = R.id.new_pwd_et)
	private EditText mNewPwdEt;
	@BindView(id = R.id.new_pwd_again_et)
	private EditText mNewPwdAgainEt;
	@BindView(id = R.id.change_pwd_submit_bt, click = true)
	private Button mSubmitBt;

	/**
	 * Set just before the request, so the response stores the value that was sent rather than
	 * whatever the fields hold by then.
	 */
	private String mNewPassword;

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_change_password);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TopBarFactory.buildPwdUpdateBar(mActivity);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		if (v.getId() == R.id.change_pwd_submit_bt) {
			submit();
		}
	}

	private void submit() {
		LoginBean loginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		// Without a saved login the user is sent to log in, and the fields are left as typed.
		if (loginBean == null) {
			showActivity(mActivity, LoginActivity.class);
			return;
		}
		String oldPassword = mOldPwdEt.getText().toString().trim();
		String password = mNewPwdEt.getText().toString().trim();
		String confirmPassword = mNewPwdAgainEt.getText().toString().trim();
		// The first failing check shows its toast and stops. A new password shorter than 6 is
		// rejected: "12345" fails and "123456" passes.
		if (oldPassword.isEmpty()) {
			ViewInject.toast("请输入当前密码");
		} else if (password.length() < 6) {
			ViewInject.toast(getString(R.string.toast_change_password_one_input));
		} else if (confirmPassword.length() < 6) {
			ViewInject.toast(getString(R.string.toast_change_password_two_input));
		} else if (!password.equals(confirmPassword)) {
			ViewInject.toast(getString(R.string.toast_change_password_format_error));
		} else {
			softHideDimmiss();
			mNewPassword = password;
			UserRemoteRequestHelper.changePassword(this, loginBean.id, oldPassword, password);
		}
	}

	@Override
	protected void dispatchNetResponse(String status, int tag, String json, Object result) {
		// The dialog is closed for every response, before the tag is checked.
		cancelProgressDialog();
		if (tag != 1288) {
			return;
		}
		if ("500".equals(status)) {
			// The saved log-in keeps working with the new password.
			mUserPreference.put("APP_USER_PASSWORD_KEY", mNewPassword);
			// The server's text is preferred; a built-in message is used when it is empty.
			ViewInject.toast(result != null && result.toString().length() > 0 ? result.toString() : "密码修改成功");
			finish();
		} else if (result != null && result.toString().length() > 0) {
			ViewInject.toast(result.toString());
		} else {
			// A failure with no text gets the network error toast.
			ViewInject.toast(getString(R.string.toast_network_error));
		}
	}
}
