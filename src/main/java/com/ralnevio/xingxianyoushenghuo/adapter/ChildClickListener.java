/*
 * Forwards a click to the adapter's actionListener with the position and value captured at
 * construction, and does nothing while that listener is null.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;

public class ChildClickListener implements View.OnClickListener {
	
	final OrderListAdapter adapter;
	private int position;
	private String value;

	public ChildClickListener(OrderListAdapter adapter, int position, String value) {
		this.adapter = adapter;
		this.position = position;
		this.value=value;
	}

	@Override
	public void onClick(View view) {
		if(adapter.actionListener != null) {
			adapter.actionListener.onItemAction(position, value);
		}
	}

}
