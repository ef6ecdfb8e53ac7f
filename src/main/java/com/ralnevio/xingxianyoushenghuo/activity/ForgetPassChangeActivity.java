/*
 * The title bar's submit listener calls resetCodeThread, which sends the new password with the
 * phone and code received in the intent. The reply arrives in dispatchNetResponse. On status
 * "500", the saved password is replaced when the stored user name is this phone, and a tip dialog
 * shows the server's message. Any other status shows the server's text, or a network-error toast
 * when there is none.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.app.Dialog;
import android.widget.EditText;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.helper.UserRemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

/**
 * 重置密码: sets the new password of the phone number checked by ForgetPassWrodActivity (extras
 * "phone" and "code").
 */
public class ForgetPassChangeActivity extends BaseActivity {

	@BindView(id = R.id.forget_new_pwd_et)
	EditText putPassWord;
	@BindView(id = R.id.forget_new_pwd_again_et)
	EditText putPassAgainWord;

	Dialog mShowSureDialog;

	private String mPhone;
	private String mCode;
	private String mPassword;

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_forget_password_change);
	}

	@Override
	public void initData() {
		super.initData();
		mPhone = getIntent().getStringExtra("phone");
		mCode = getIntent().getStringExtra("code");
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TopBarFactory.buildForgetChangeBar(mActivity).setRightCallback(new ForgetPassChangeSubmitListener(this));
	}

	/**
	 * 重置密码
	 */
	final void resetCodeThread(String password) {
		// Kept until the reply, so the success branch can write the password the server accepted
		// into the preferences.
		mPassword = password;
		UserRemoteRequestHelper.resetPassword(this, mPhone, mCode, password);
	}

	@Override
	protected void dispatchNetResponse(String status, int tag, String json, Object result) {
		cancelProgressDialog();
		// The progress dialog is closed for every reply, but only this tag is handled here.
		if (tag != 1286) {
			return;
		}
		if ("500".equals(status)) {
			// The saved log-in of this number keeps working with the new password.
			if (mPhone != null && mPhone.equals(mUserPreference.getString("APP_USER_NAME_KEY"))) {
				mUserPreference.put("APP_USER_PASSWORD_KEY", mPassword);
			}
			// A null result shows the tip dialog with an empty message.
			mShowSureDialog = DialogUtils.showTipDialog(mContext, getString(R.string.title_forget_change),
					getString(R.string.opeartor_ok), result != null ? result.toString() : "",
					new ForgetPassChangeDialogCallback(this));
		} else if (result != null && result.toString().length() > 0) {
			ViewInject.toast(result.toString());
		} else {
			ViewInject.toast(getString(R.string.toast_network_error));
		}
	}
}
