/*
 * Countdown for the verification-code button on the change-phone screen: while it ticks, mCodeTv
 * stays unclickable and shows the seconds left, and when it finishes the button is clickable again
 * and gets its get-code label back.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.os.CountDownTimer;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.utils.ResourceStrings;

class CodeCountDownTimer extends CountDownTimer {
    final ChangePhoneNumberActivity activity;

    public CodeCountDownTimer(ChangePhoneNumberActivity changePhoneNumberActivity, long millisInFuture,
                              long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity=changePhoneNumberActivity;
    }

    @Override
    public void onFinish() {
        this.activity.mCodeTv.setClickable(true);
        this.activity.mCodeTv.setText(this.activity
                .getString(R.string.forget_pwd_get_validate_str));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Clickable is set false on each tick, so the button stays disabled for the whole
        // countdown.
        this.activity.mCodeTv.setClickable(false);
        String text = ResourceStrings.getString2(this.activity.mContext,
                R.string.forget_pwd_send_code_relay, new Object[] { Long
                .valueOf(millisUntilFinished / 1000L) });
        this.activity.mCodeTv.setText(text);
    }
}
