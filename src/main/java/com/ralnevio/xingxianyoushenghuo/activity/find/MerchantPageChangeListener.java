package com.ralnevio.xingxianyoushenghuo.activity.find;

import android.support.v4.view.ViewPager;

/**
 * Keeps the merchant page's tab bar in step with the page the user swiped to.
 */
class MerchantPageChangeListener implements ViewPager.OnPageChangeListener {

	final FindMerchantMainActivity activity;

	MerchantPageChangeListener(FindMerchantMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The page position is used as the tab index, so pages and tabs must be in the same order.
		activity.changeTabFragment(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
