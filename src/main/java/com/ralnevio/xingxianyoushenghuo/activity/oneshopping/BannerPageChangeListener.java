package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.support.v4.view.ViewPager;

/**
 * 商品图片切换: keeps the "n/total" counter of the product images in step with the page shown.
 */
class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

	final OneShoppingDetailActivity activity;

	BannerPageChangeListener(OneShoppingDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Positions start at 0. For example, position 2 of 5 images shows "3/5".
		activity.selectViewNumber.setText((position + 1) + "/" + activity.detailImgs.length);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
