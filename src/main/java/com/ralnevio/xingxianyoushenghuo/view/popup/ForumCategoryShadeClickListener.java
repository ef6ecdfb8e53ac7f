/*
 * Closes the category popup when the shade area outside the grid is tapped.
 */
package com.ralnevio.xingxianyoushenghuo.view.popup;

import android.view.View;

class ForumCategoryShadeClickListener implements View.OnClickListener {
	final ForumCategoryPopup popup;

	ForumCategoryShadeClickListener(ForumCategoryPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		if (this.popup.popupWindow != null)
			this.popup.popupWindow.dismiss();
	}
}
