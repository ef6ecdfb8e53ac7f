package com.ralnevio.xingxianyoushenghuo.adapter.takeaway;

/**
 * Told that the delete button of the row at position was tapped.
 */
public interface OnDeleteClickListener {

	/**
	 * position is the index of the row whose delete button was tapped.
	 */
	void onDeleteClick(int position);
}
