package com.ralnevio.xingxianyoushenghuo.adapter.takeaway;

/**
 * Told that the edit button of the row at position was tapped.
 */
public interface OnEditClickListener {

	/**
	 * position is the index of the row whose edit button was tapped.
	 */
	void onEditClick(int position);
}
