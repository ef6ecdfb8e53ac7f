package com.ralnevio.xingxianyoushenghuo.listener;

/**
 * Told which shop type was chosen.
 */
public interface ShopTypeSelectListener {

	/**
	 * position is the index of the chosen shop type among those shown.
	 */
	void onShopTypeSelected(int position);
}
