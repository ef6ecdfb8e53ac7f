/*
 * Long-click handler for a whole order row. It passes the captured row position and order id to
 * the adapter's longPressListener if one is set. It returns false, so the long click is not
 * reported as consumed.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;

public class OrderLongClickListener implements View.OnLongClickListener {
    final OrderListAdapter adapter;
    private int position;
    private String orderId;

    public OrderLongClickListener(OrderListAdapter orderListAdapter, int position, String orderId) {
        adapter = orderListAdapter;
        this.position = position;
        this.orderId = orderId;
    }

    @Override
    public boolean onLongClick(View view) {
        if (adapter.longPressListener != null) {
            adapter.longPressListener.onLongPress(position, orderId);
        }
        return false;
    }
}
