/*
 * Callback that receives the position of a selected row.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

public interface PositionCallback {
	void onSelected(int position);
}
