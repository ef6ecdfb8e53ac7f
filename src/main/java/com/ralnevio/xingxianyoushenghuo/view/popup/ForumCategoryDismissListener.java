/*
 * Puts the arrow image back when the category popup closes by any path: cell click, shade tap,
 * outside touch or toggle.
 */
package com.ralnevio.xingxianyoushenghuo.view.popup;

import android.widget.PopupWindow;

import com.ralnevio.xingxianyoushenghuo.R;

class ForumCategoryDismissListener implements PopupWindow.OnDismissListener {
	final ForumCategoryPopup popup;

	ForumCategoryDismissListener(ForumCategoryPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onDismiss() {
		this.popup.arrowView.setImageResource(R.drawable.btn_forum_title_pressed);
	}

}
