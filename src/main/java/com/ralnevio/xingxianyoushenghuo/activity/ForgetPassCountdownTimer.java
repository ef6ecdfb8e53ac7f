/*
 * Countdown for the code label on ForgetPassWrodActivity. Each tick makes mCodeTv unclickable and
 * shows the seconds left. When the count finishes, the label becomes clickable again and gets back
 * its request-code text.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.os.CountDownTimer;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.utils.ResourceStrings;

class ForgetPassCountdownTimer extends CountDownTimer{
	final ForgetPassWrodActivity activity;

	public ForgetPassCountdownTimer(ForgetPassWrodActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}
	

	@Override
	public void onFinish() {
		activity.mCodeTv.setClickable(true);
		activity.mCodeTv.setText(activity.getString(R.string.forget_pwd_get_validate_str));

	}

	@Override
	public void onTick(long millisUntilFinished) {
		// This is set on every tick, so the label stays locked for the whole count.
		activity.mCodeTv.setClickable(false); 
		// Seconds come from integer division, so 59999 ms left shows as 59.
		String content = ResourceStrings.getString2(activity.mContext, R.string.forget_pwd_send_code_relay, new Object[]{millisUntilFinished/1000});
		activity.mCodeTv.setText(content);
	}

}
