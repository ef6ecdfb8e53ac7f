/*
 * Checks the new password pair on ForgetPassChangeActivity and, if both pass, hands the password
 * to resetCodeThread. The checks run in order and stop at the first failure, and each failure
 * shows its own toast.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

class ForgetPassChangeSubmitListener implements OnViewClickListener{
	final ForgetPassChangeActivity activity;

	ForgetPassChangeSubmitListener(ForgetPassChangeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v, Object... args) {
		String password = activity.putPassWord.getText().toString().trim();
		String confirmPassword = activity.putPassAgainWord.getText().toString().trim();
		// A password must have at least 6 characters after trimming, so "12345" fails here and
		// "123456" passes. Empty input gets the same toast.
		if (password.isEmpty() || password.length() < 6){
			ViewInject.toast(activity.getString(R.string.toast_change_password_one_input));
		} else if (confirmPassword.isEmpty() || confirmPassword.length() < 6){
			ViewInject.toast(activity.getString(R.string.toast_change_password_two_input));
		} else if (!password.equals(confirmPassword)){
			ViewInject.toast(activity.getString(R.string.toast_change_password_format_error));
		} else {
			activity.resetCodeThread(password);
		}
	}

}
