/*
 * Item long-click handler for the sub list of one order row. It sends the captured order position
 * and order id, not the pressed child, to the adapter's longPressListener when one is set.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;
import android.widget.AdapterView;

public class OrderSubItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final OrderListAdapter adapter;
    private int position;
    private String orderId;

    public OrderSubItemLongClickListener(OrderListAdapter orderListAdapter, int position, String orderId) {
        adapter = orderListAdapter;
        this.position = position;
        this.orderId = orderId;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterview, View view, int i, long l) {
        if (adapter.longPressListener != null) {
            adapter.longPressListener.onLongPress(position, orderId);
        }
        // True marks the long press consumed, even when no listener is set, so the list does not
        // also deliver an item click for it.
        return true;
    }
}
