/*
 * Single-method callback that receives an int position when an item is selected.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

public interface OnItemPositionListener {
    void onItemSelected(int i);
}
