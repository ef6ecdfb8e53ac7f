/*
 * Forwards an avatar tap to the forum adapter's avatar listener with the row position, and does
 * nothing if no listener is set.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;

public class IndexClickListener implements View.OnClickListener {
	final ForumGridAdapter adapter;
	private int position;

	public IndexClickListener(ForumGridAdapter _adapter, int _position) {
		this.adapter=_adapter;
		this.position = _position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.avatarClickListener != null) {
			adapter.avatarClickListener.onAvatarClick(position);
		}
	}

}
