package com.ralnevio.xingxianyoushenghuo.listener;

/**
 * Told that the delete action of the row at index was tapped.
 */
public interface IndexCallback {

	/**
	 * index is the row whose delete action was tapped; removing it is up to the listener.
	 */
	void onDeleteClick(int index);
}
