package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumScreenAdapter;

/**
 * Filters the board by the tapped kind of post (the row position is the kind, 0 all), reloads
 * from the first page and closes the filter.
 */
class ScreenItemClickListener implements AdapterView.OnItemClickListener {

	final ForumPostMainActivity activity;
	private final ForumScreenAdapter adapter;
	private final PopupWindow popupWindow;

	ScreenItemClickListener(ForumPostMainActivity activity, ForumScreenAdapter adapter, PopupWindow popupWindow) {
		this.activity = activity;
		this.adapter = adapter;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		adapter.setSelectedPosition(position);
		// The row position is stored as the kind, so the row order must follow the kinds, with row
		// 0 meaning all.
		activity.bbsType = position;
		// Reset before loading so the new kind replaces the list instead of adding to it.
		activity.mPage = 0;
		activity.getFourmBBsList();
		popupWindow.dismiss();
	}
}
