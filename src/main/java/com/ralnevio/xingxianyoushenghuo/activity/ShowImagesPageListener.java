package com.ralnevio.xingxianyoushenghuo.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps ShowImagesActivity's position and its "n/total" title in step with the page shown.
 */
class ShowImagesPageListener extends ViewPager.SimpleOnPageChangeListener {
	final ShowImagesActivity activity;

	ShowImagesPageListener(ShowImagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.setPosition(position);
		// position is 0-based and the title is 1-based, so the first of 5 pictures reads "1/5".
		activity.title.setText((position + 1) + "/" + activity.urlList.size());
	}
}
