/*
 * Drives the register screen's verification code button during the resend wait. Each tick disables
 * the button and shows the remaining seconds. When the countdown ends, the button is re-enabled
 * with its normal label.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.os.CountDownTimer;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.utils.ResourceStrings;

class RegisterCountDownTimer extends CountDownTimer {
    public RegisterCountDownTimer(RegisterActivity activity,long millisInFuture,
                                  long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    private final RegisterActivity activity;

    @Override
    public void onFinish() {
        activity.mVerificationCodeBtn.setClickable(true);
        activity.mVerificationCodeBtn.setText(activity
                .getString(R.string.forget_pwd_get_validate_str));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The button is disabled again on every tick, so it stays unclickable for the whole
        // countdown.
        activity.mVerificationCodeBtn.setClickable(false);
        String tips = ResourceStrings
                .getString2(activity.mContext,
                        R.string.forget_pwd_send_code_relay,
                        (millisUntilFinished / 1000));
        activity.mVerificationCodeBtn.setText(tips);
    }
}
