/*
 * Checks that the phone and code fields on ForgetPassWrodActivity are both filled after trimming.
 * If either is empty it shows one shared toast; otherwise it passes both values to vaildateCode.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

class ForgetPassVerifyListener implements OnViewClickListener{
	final ForgetPassWrodActivity activity;

	ForgetPassVerifyListener(ForgetPassWrodActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v, Object... args) {
		String phone = activity.mPhoneEt.getText().toString().trim();
		String code = activity.mCodeEt.getText().toString().trim();
		// Only emptiness is checked here; the format of the phone number and the code is not.
		if (phone.isEmpty() || code.isEmpty()) {
			ViewInject.toast(activity.getString(R.string.toast_phone_or_validate_null));
			return;
		} else {
			activity.vaildateCode(phone, code);
		}
	}

}
