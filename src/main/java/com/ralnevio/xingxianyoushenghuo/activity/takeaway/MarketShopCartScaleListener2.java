/*
 * Scales the bottom cart layout on each frame. The animated float drives X and Y together, so a
 * value of 0.8 shrinks it evenly to 80 percent.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.animation.ValueAnimator;

class MarketShopCartScaleListener2 implements ValueAnimator.AnimatorUpdateListener {
	final SupermarketMainActivity supermarketMainActivity;
	MarketShopCartScaleListener2(SupermarketMainActivity activity) {
		supermarketMainActivity = activity;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		supermarketMainActivity.bottomShopCartLayout.setScaleX(value);
		supermarketMainActivity.bottomShopCartLayout.setScaleY(value);

	}
}
