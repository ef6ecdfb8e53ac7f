/*
 * Callback fired when an order row or one of its sub-items is long-pressed, given the row position
 * and order id.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

public interface OnOrderLongPressListener {
    void onLongPress(int position, String orderId);
}
