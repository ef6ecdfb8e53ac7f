package com.ralnevio.xingxianyoushenghuo.activity.forum;

import com.ralnevio.xingxianyoushenghuo.callback.GoToTopVisibilityListener;

/**
 * Shows the go-to-top button once the list is scrolled far down.
 */
class PostAdapterLoadListener implements GoToTopVisibilityListener {

	final ForumPostMainActivity activity;

	PostAdapterLoadListener(ForumPostMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onVisibilityChanged(int visibility) {
		// The visibility value is passed straight through to the button.
		activity.goToTopIv.setVisibility(visibility);
	}
}
