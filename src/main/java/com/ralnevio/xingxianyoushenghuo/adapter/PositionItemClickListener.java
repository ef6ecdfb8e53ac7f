/*
 * Reports a fixed row position to the forum adapter's position callback when any item in a child
 * list is tapped.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;
import android.widget.AdapterView;

class PositionItemClickListener implements AdapterView.OnItemClickListener{
	final ForumGridAdapter adapter;
	final int position;

	PositionItemClickListener(ForumGridAdapter _adapter, int _position) {
		this.adapter=_adapter;
		this.position = _position;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (adapter.positionCallback != null) {
			adapter.positionCallback.onSelected(this.position);
		}
	}

}
