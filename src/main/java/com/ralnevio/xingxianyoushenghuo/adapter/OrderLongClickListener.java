package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;

/**
 * Long-press handler for a whole order row.
 */
public class OrderLongClickListener implements View.OnLongClickListener {
    final OrderListAdapter adapter;
    private int position;
    private String orderId;

    public OrderLongClickListener(OrderListAdapter orderListAdapter, int i, String s) {
        adapter = orderListAdapter;
        position = i;
        orderId = s;
    }

    @Override
    public boolean onLongClick(View view) {
        if (adapter.longPressListener != null) {
            adapter.longPressListener.onLongPress(position, orderId);
        }
        // Returns false so the long press is not consumed, unlike the sub-item handler.
        return false;
    }
}
