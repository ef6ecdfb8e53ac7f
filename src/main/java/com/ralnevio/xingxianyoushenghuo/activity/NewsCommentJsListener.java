/*
 * Bridge from the page's JavaScript comment callback to NewsdetailsActivity, which jumps to the
 * comment list when the page calls showComment.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.data.web.DemoJavascriptInterface;

class NewsCommentJsListener implements DemoJavascriptInterface.ShowCommentInterface {
	final NewsdetailsActivity activity;
	NewsCommentJsListener(NewsdetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void showComment() {
		activity.skipToCommentList();
	}
}
