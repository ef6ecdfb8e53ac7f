/*
 * Finishes the add-to-cart fly animation. When it ends, the cart count is recalculated, the flying
 * view is hidden and removed from parentLayout, and the cart pulse animation plays.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.animation.Animator;
import android.view.View;

class MarketShopcartFlyAnimListener implements Animator.AnimatorListener {
	final SupermarketMainActivity supermarketMainActivity;
	final View view;
	MarketShopcartFlyAnimListener(SupermarketMainActivity activity, View view) {
		supermarketMainActivity = activity;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// The count is updated before the pulse starts, so the cart shows its new total as it
		// animates.
		supermarketMainActivity.caluteShopcartCount();
		view.setVisibility(View.GONE);
		// The view is removed so that each add does not leave a spent copy in the layout.
		supermarketMainActivity.parentLayout.removeView(view);
		supermarketMainActivity.shopcartanim();
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
