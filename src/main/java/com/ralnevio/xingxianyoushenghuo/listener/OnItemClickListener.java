package com.ralnevio.xingxianyoushenghuo.listener;

/**
 * Told which row of a list was tapped.
 */
public interface OnItemClickListener {

	/**
	 * position is the index of the tapped row in the list.
	 */
	void onItemClick(int position);
}
