/*
 * Item-click handler for the sub list inside one order row. It reports the captured order position
 * and the tapped child position to the adapter's subItemClickListener, and does nothing while that
 * listener is null.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;
import android.widget.AdapterView;

public class OrderSubItemClickListener implements AdapterView.OnItemClickListener {
    final OrderListAdapter adapter;
    private int position;

    public OrderSubItemClickListener(OrderListAdapter orderListAdapter, int i) {
        adapter = orderListAdapter;
        position = i;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        if (adapter.subItemClickListener != null) {
            adapter.subItemClickListener.onSubItemClick(position, i);
        }
    }
}
