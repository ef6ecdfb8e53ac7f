package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

/**
 * Sends the reply once the user is logged in and not barred, no reply is on its way, there is a
 * text or a picture, and the terms are accepted.
 */
class TitleBarSendListener implements OnViewClickListener {

	final ForumReplyMainPostActivity activity;

	TitleBarSendListener(ForumReplyMainPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v, Object... params) {
		if (!activity.isLogined()) {
			return;
		}
		if (activity.loginBean.forbid == 1) {
			ViewInject.toast(activity.getString(R.string.forbid_tip));
			return;
		}
		// isToPublish false means a reply is already on its way, so a repeated tap only gets the
		// notice.
		if (!activity.isToPublish) {
			ViewInject.toast(activity.getString(R.string.toast_house_publish_publishing));
			return;
		}
		activity.closeKeyBoard();
		activity.content = activity.et_content.getText().toString().trim();
		// One picture entry or fewer counts as no picture, so an empty text with that list is
		// refused.
		if (StringUtils.isEmpty(activity.content) && activity.imgItems.size() <= 1) {
			ViewInject.toast(activity.getString(R.string.toast_forum_publicpost_content_or_pic_null));
		} else if (!activity.mServiceCheckBox.isChecked()) {
			ViewInject.toast("未同意同城服务条款,不能发布");
		} else {
			// Cleared before the request starts, so a second tap during sending is stopped by the
			// check above.
			activity.isToPublish = false;
			activity.publishForumPost();
		}
	}
}
