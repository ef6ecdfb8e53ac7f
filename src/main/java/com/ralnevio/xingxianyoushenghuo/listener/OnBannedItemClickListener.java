package com.ralnevio.xingxianyoushenghuo.listener;

/**
 * Told which row of the banned users list was tapped.
 */
public interface OnBannedItemClickListener {

	/**
	 * position is the index of the tapped row in the banned users list.
	 */
	void onItemClick(int position);
}
