package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import java.util.List;

/**
 * A list of names to pick one from (post kinds, time ranges). The selected row is marked.
 */
public class ForumScreenAdapter extends ForumSelectAdapter<String> {

	public ForumScreenAdapter(List<String> items, int selectedPosition) {
		super(items, selectedPosition);
	}

	@Override
	String titleOf(String item) {
		// Each item is its own name, so the strings show as given.
		return item;
	}
}
