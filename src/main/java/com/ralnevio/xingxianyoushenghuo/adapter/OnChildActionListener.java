/*
 * Callback that receives a row position and a string value tied to it.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

public interface OnChildActionListener {
	public void onItemAction(int position, String value);
}
