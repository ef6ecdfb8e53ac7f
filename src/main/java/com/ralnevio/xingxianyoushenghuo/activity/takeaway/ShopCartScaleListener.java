/*
 * Scales the shop menu cart layout on each frame. The animated float goes to both axes, so 1.5
 * gives a uniform 150 percent size.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.animation.ValueAnimator;

class ShopCartScaleListener implements ValueAnimator.AnimatorUpdateListener {
	final TakeAwayShopMenuFragment takeAwayShopMenuFragment;
	ShopCartScaleListener(TakeAwayShopMenuFragment fragment) {
		takeAwayShopMenuFragment = fragment;
	}
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		takeAwayShopMenuFragment.mShopCartLy.setScaleX(value);
		takeAwayShopMenuFragment.mShopCartLy.setScaleY(value);
	}
}
