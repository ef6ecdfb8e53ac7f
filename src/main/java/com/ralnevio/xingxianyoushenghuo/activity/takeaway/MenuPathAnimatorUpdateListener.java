/*
 * Moves a flying view along a path for the shop menu's add-to-cart effect. Each frame maps the
 * animated distance to a point on mPathMeasure.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.animation.ValueAnimator;
import android.view.View;

class MenuPathAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final TakeAwayShopMenuFragment takeAwayShopMenuFragment;
	final View view;
	MenuPathAnimatorUpdateListener(TakeAwayShopMenuFragment fragment, View view) {
		takeAwayShopMenuFragment = fragment;
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float distance = (Float) animation.getAnimatedValue();
		// The point goes into the fragment's shared mCurrentPosition array, x at index 0 and y at
		// index 1; the tangent is not wanted.
		takeAwayShopMenuFragment.mPathMeasure.getPosTan(distance, takeAwayShopMenuFragment.mCurrentPosition, null);
		view.setX(takeAwayShopMenuFragment.mCurrentPosition[0]);
		view.setY(takeAwayShopMenuFragment.mCurrentPosition[1]);
	}
}
