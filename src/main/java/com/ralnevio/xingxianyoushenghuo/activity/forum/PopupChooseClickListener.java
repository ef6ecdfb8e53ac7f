package com.ralnevio.xingxianyoushenghuo.activity.forum;

/**
 * The add-picture popup of the reply screen: album and camera start their picker; every tap
 * closes the popup.
 */
class PopupChooseClickListener extends PopOnClickListener {

	PopupChooseClickListener(ForumReplyMainPostActivity activity) {
		// Same view ids as the activity popup, with the reply screen's methods.
		super(activity::selectPhoto, activity::camera, activity::dismissPopupWindow);
	}
}
