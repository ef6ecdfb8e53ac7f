package com.ralnevio.xingxianyoushenghuo.listener;

/**
 * Told that the join action of the event at position was tapped.
 */
public interface OnItemJoinListener {

	/**
	 * position is the index of the event whose join action was tapped.
	 */
	void onJoinClick(int position);
}
