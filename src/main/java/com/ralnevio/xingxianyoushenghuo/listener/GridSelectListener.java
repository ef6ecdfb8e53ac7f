package com.ralnevio.xingxianyoushenghuo.listener;

/**
 * Told which cell of a selection grid was chosen.
 */
public interface GridSelectListener {

	/**
	 * position is the index of the chosen cell in the grid.
	 */
	void onItemSelected(int position);
}
