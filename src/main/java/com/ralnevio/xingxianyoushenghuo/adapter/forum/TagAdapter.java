package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import com.ralnevio.xingxianyoushenghuo.data.CommonPopItem;

import java.util.List;

/**
 * The activity tags to filter the activity list by. The selected row is marked.
 */
public class TagAdapter extends ForumSelectAdapter<CommonPopItem> {

	public TagAdapter(List<CommonPopItem> items, int selectedPosition) {
		super(items, selectedPosition);
	}

	@Override
	String titleOf(CommonPopItem item) {
		// Items must not be null; each row shows its item's title.
		return item.getTitle();
	}
}
