/*
 * Callback the adapter attaches to each picture grid for touches on an invalid position; it
 * answers false for any position.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import com.ralnevio.xingxianyoushenghuo.listener.OnInvalidPositionListener;

class InvalidPositionListener implements OnInvalidPositionListener{
	private final PostListAdapter owner;

	InvalidPositionListener(PostListAdapter postListAdapter) {
		owner = postListAdapter;
	}

	@Override
	public boolean onInvalidPosition(int itemPosition) {
		return false;
	}
}
