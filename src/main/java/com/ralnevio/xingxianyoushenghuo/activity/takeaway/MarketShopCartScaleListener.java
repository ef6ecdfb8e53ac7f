/*
 * Scales the bottom cart layout on each frame. The same animated value goes to both axes, so 1.2
 * draws it at 120 percent with its proportions kept.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.animation.ValueAnimator;

class MarketShopCartScaleListener implements ValueAnimator.AnimatorUpdateListener {
	final SupermarketMainActivity supermarketMainActivity;
	MarketShopCartScaleListener(SupermarketMainActivity activity) {
		supermarketMainActivity = activity;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		supermarketMainActivity.bottomShopCartLayout.setScaleX(value);
		supermarketMainActivity.bottomShopCartLayout.setScaleY(value);
	}
}
