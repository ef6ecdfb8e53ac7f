package com.ralnevio.xingxianyoushenghuo.listener;

/**
 * Told of the moderator actions tapped on the post at position; on is the state asked for.
 */
public interface BbsPostClickListener {

	/**
	 * on is the state asked for, so the listener sets it rather than toggling it.
	 */
	void onDigest(int position, boolean on);

	void onRecommend(int position, boolean on);

	void onShutUp(int position, boolean on);

	void onDelete(int position, boolean on);
}
