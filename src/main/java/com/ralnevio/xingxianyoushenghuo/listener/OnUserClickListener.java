package com.ralnevio.xingxianyoushenghuo.listener;

/**
 * Told that the user of the post at position was tapped.
 */
public interface OnUserClickListener {

	/**
	 * position is the index of the post whose user was tapped.
	 */
	void onUserClick(int position);
}
