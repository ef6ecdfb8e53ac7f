package com.ralnevio.xingxianyoushenghuo.adapter.forum;

/**
 * Told that the post (or the menu row) at position was tapped.
 */
public interface ForumBbsItemClickCallback {

	void onPostItemClick(int position);
}
