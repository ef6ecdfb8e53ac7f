/*
 * Handles a tap on a category cell. It stores the position as the popup's selection, reports it to
 * the listener if one is set, redraws the grid so the highlight moves, and closes the popup.
 */
package com.ralnevio.xingxianyoushenghuo.view.popup;

import android.view.View;
import android.widget.AdapterView;

class ForumCategoryItemClickListener implements AdapterView.OnItemClickListener {
	final ForumCategoryPopup popup;

	ForumCategoryItemClickListener(ForumCategoryPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		popup.selectedIndex = position;
		if (popup.listener != null) {
			popup.listener.onItemSelected(popup.selectedIndex);
		}
		popup.adapter.notifyDataSetChanged();
		popup.popupWindow.dismiss();
	}

}
