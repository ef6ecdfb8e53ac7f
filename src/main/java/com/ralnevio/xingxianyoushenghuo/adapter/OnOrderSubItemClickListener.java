/*
 * Callback fired when a sub-item inside an order row is tapped, given both the row and child
 * positions.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

public interface OnOrderSubItemClickListener {
    void onSubItemClick(int position, int childPosition);
}
