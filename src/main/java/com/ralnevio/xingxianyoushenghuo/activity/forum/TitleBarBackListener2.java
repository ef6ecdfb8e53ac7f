package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnBackClickListener;

/**
 * Back on the reply screen asks first when something was written or picked.
 */
class TitleBarBackListener2 implements OnBackClickListener {

	final ForumReplyMainPostActivity activity;

	TitleBarBackListener2(ForumReplyMainPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v, Object... params) {
		// When something was written or picked, showDelDialog asks before it is dropped; otherwise
		// the screen closes at once.
		if (activity.isUpdateInfo()) {
			activity.showDelDialog();
		} else {
			activity.finish();
		}
	}
}
