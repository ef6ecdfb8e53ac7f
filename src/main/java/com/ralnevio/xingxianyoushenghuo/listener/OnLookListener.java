package com.ralnevio.xingxianyoushenghuo.listener;

/**
 * Told that the view-count action of the post at position was tapped.
 */
public interface OnLookListener {

	/**
	 * position is the index of the post whose view count was tapped.
	 */
	void onLook(int position);
}
