/*
 * Reports its fixed row position to the forum adapter's position callback on a click, if a
 * callback is set.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
	final ForumGridAdapter adapter;
	final int position;

	PositionClickListener(ForumGridAdapter _adapter, int _position) {
		this.adapter=_adapter;
		this.position = _position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.positionCallback != null) {
			adapter.positionCallback.onSelected(this.position);
		}
	}

}
