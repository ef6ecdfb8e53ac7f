/*
 * Finishes the shop menu's fly-to-cart animation. On end it recalculates the cart count, hides the
 * flying view and removes it from mainLy, then plays the cart pulse.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.animation.Animator;
import android.view.View;

class ShopcartFlyAnimListener implements Animator.AnimatorListener {
	final TakeAwayShopMenuFragment takeAwayShopMenuFragment;
	final View view;
	ShopcartFlyAnimListener(TakeAwayShopMenuFragment fragment, View view) {
		takeAwayShopMenuFragment = fragment;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// The count is updated first so that the pulse shows the new total.
		takeAwayShopMenuFragment.caluteShopcartCount();
		view.setVisibility(View.GONE);
		// Removing the view keeps spent fly views from piling up in mainLy.
		takeAwayShopMenuFragment.mainLy.removeView(view);
		takeAwayShopMenuFragment.shopcartanim();
	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}
}
