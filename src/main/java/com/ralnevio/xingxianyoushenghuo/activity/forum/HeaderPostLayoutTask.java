package com.ralnevio.xingxianyoushenghuo.activity.forum;

/**
 * Once the header is laid out, builds the filter popup that the filter tab shows under it.
 */
class HeaderPostLayoutTask implements Runnable {

	final ForumPostMainActivity activity;

	HeaderPostLayoutTask(ForumPostMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Builds the filter popup only now, after the header has been laid out.
		activity.initScreenWindow();
	}
}
