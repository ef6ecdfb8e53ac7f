package com.ralnevio.xingxianyoushenghuo.listener;

/**
 * Told which forum type was chosen.
 */
public interface ForumTypeListener {

	/**
	 * position is the index of the chosen type among those shown.
	 */
	void onTypeSelected(int position);
}
