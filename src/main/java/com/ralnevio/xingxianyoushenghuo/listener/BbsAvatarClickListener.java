package com.ralnevio.xingxianyoushenghuo.listener;

/**
 * Told when the author's picture of the post at position is tapped.
 */
public interface BbsAvatarClickListener {

	/**
	 * position is the index of the post whose author picture was tapped.
	 */
	void onAvatarClick(int position);
}
