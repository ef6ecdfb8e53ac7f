package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import com.ralnevio.xingxianyoushenghuo.data.home.AppForumCategoryEntity;

import java.util.List;

/**
 * The boards to filter the activity list by. The selected row is marked.
 */
public class CategoryAdapter extends ForumSelectAdapter<AppForumCategoryEntity> {

	public CategoryAdapter(List<AppForumCategoryEntity> items, int selectedPosition) {
		super(items, selectedPosition);
	}

	@Override
	String titleOf(AppForumCategoryEntity item) {
		return item.title;
	}
}
