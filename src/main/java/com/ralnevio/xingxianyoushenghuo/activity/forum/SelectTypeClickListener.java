package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.view.View;

/**
 * The sort tabs in the list's header (newest, hot, digest, filter) act like the pinned ones.
 */
class SelectTypeClickListener implements View.OnClickListener {

	final ForumPostMainActivity activity;

	SelectTypeClickListener(ForumPostMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// One instance serves every tab: the tapped view goes to the activity as it is.
		activity.widgetClick(v);
	}
}
