package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.ralnevio.xingxianyoushenghuo.data.CommonPopItem;

/**
 * Takes the tapped tag for the activity: its title is shown, its id (sent as the activity's kind)
 * is kept as the view's tag; the list closes.
 */
class TagItemClickListener implements AdapterView.OnItemClickListener {

	final ForumPublishHDActivity activity;
	private final PopupWindow popupWindow;

	TagItemClickListener(ForumPublishHDActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes tagItemList directly, so the list's rows must match that list in number
		// and order.
		CommonPopItem item = activity.tagItemList.get(position);
		activity.mTagTxt.setText(item.getTitle());
		// The id is stored on the view as text; whoever reads the tag back gets a String, not a
		// number.
		activity.mTagTxt.setTag(String.valueOf(item.getId()));
		popupWindow.dismiss();
	}
}
