/*
 * Opens the user's coupon screen on tap, but only when CouponHolder.checkLogin returns true for
 * the holder's context; otherwise the tap does nothing here.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.content.Intent;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.MineCouponActivity;

class MineCouponClickListener implements View.OnClickListener {
	final CouponHolder section;

	MineCouponClickListener(CouponHolder couponHolder) {
		this.section = couponHolder;
	}

	@Override
	public void onClick(View v) {
		if (CouponHolder.checkLogin(section.context)) {
			Intent toMineCoupon = new Intent();
			toMineCoupon.setClass(section.context, MineCouponActivity.class);
			// setFlags replaces all flags, so it must come before addFlags; in the other order
			// CLEAR_TOP would be lost. NEW_TASK lets the start work from a context that is not an
			// Activity.
			toMineCoupon.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			toMineCoupon.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			section.context.startActivity(toMineCoupon);			
		}
	}
}
