/*
 * Moves a flying view along a path on each animator frame. The animated float is a distance along
 * mPathMeasure, and its point is written into the activity's shared position array.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.animation.ValueAnimator;
import android.view.View;

class MarketPathAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final SupermarketMainActivity supermarketMainActivity;
	final View view;
	MarketPathAnimatorUpdateListener(SupermarketMainActivity activity, View view) {
		supermarketMainActivity = activity;
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float distance = (Float) animation.getAnimatedValue();
		// getPosTan stores x in index 0 and y in index 1 of mCurrentPosition; passing null skips
		// the tangent output.
		supermarketMainActivity.mPathMeasure.getPosTan(distance,
				supermarketMainActivity.mCurrentPosition, null);
		view.setX(supermarketMainActivity.mCurrentPosition[0]);
		view.setY(supermarketMainActivity.mCurrentPosition[1]);
	}
}
