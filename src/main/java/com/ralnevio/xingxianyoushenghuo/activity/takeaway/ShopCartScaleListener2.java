/*
 * Scales mShopCartLy on each frame. The animated value drives X and Y together, so 0.9 shrinks the
 * cart evenly to 90 percent.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.animation.ValueAnimator;

class ShopCartScaleListener2 implements ValueAnimator.AnimatorUpdateListener {
	final TakeAwayShopMenuFragment takeAwayShopMenuFragment;
	ShopCartScaleListener2(TakeAwayShopMenuFragment fragment) {
		takeAwayShopMenuFragment = fragment;
	}
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {

		float value = (Float) animation.getAnimatedValue();
		takeAwayShopMenuFragment.mShopCartLy.setScaleX(value);
		takeAwayShopMenuFragment.mShopCartLy.setScaleY(value);

	}
}
