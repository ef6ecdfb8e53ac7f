/*
 * Title-bar more-button listener for the comment detail screen. Each click ignores its arguments
 * and calls showMoreItem with the activity's titleBarLayout.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnMoreClickListener;

/**
 * 标题栏更多按钮: opens the more menu under the title bar.
 */
class TitleBarClickListener implements OnMoreClickListener {

	final OneShoppingCommentDetailActivity activity;

	TitleBarClickListener(OneShoppingCommentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v, Object... params) {
		activity.showMoreItem(activity.titleBarLayout);
	}
}
