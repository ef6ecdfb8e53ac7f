package com.ralnevio.xingxianyoushenghuo.listener;

/**
 * Told that the topic of the post at position was tapped.
 */
public interface OnThemeClickListener {

	/**
	 * position is the index of the post whose topic was tapped.
	 */
	void onThemeClick(int position);
}
