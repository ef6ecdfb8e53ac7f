package com.ralnevio.xingxianyoushenghuo.activity.forum;

import com.ralnevio.xingxianyoushenghuo.listener.TopButtonVisibilityListener;

/**
 * Pins the sort tabs above the list once the header's own tabs have scrolled away.
 */
class PostAdapterActionListener implements TopButtonVisibilityListener {

	final ForumPostMainActivity activity;

	PostAdapterActionListener(ForumPostMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onVisibilityChanged(int visibility) {
		// The visibility value is passed straight through to the pinned tabs.
		activity.postTypeLayout.setVisibility(visibility);
	}
}
