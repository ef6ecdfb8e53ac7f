/*
 * Submit handler for FeedBackActivity. It hides the soft keyboard and shows a toast if the
 * feedback is empty. Otherwise it passes the text to submit, but only when isNetwork returns true.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

class FeedbackSubmitListener implements OnViewClickListener{
	final FeedBackActivity activity;

	FeedbackSubmitListener(FeedBackActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v, Object... args) {
		// The keyboard is hidden first, so it goes away even when the check below fails.
		activity.hideSofeWare();

		String content = activity.mEditText.getEditableText().toString();
		if (StringUtils.isEmpty(content)) {
			ViewInject.toast(activity.getString(R.string.toast_feedback_no_data)); 
			return;
		}

		// If isNetwork returns false, this method sends nothing and shows no message of its own.
		if (activity.isNetwork()) {
			activity.submit(content);
		}
	}
}
