/*
 * Opens the adapter's image viewer on a post's images at an index fixed when the listener is
 * built. PostListAdapter uses it for the single-image view with index 0.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsListBean;

public class ImageClickListener implements View.OnClickListener {
	private final PostListAdapter owner;
	private ForumBBsListBean bbs;
	private int  position;

	public ImageClickListener(PostListAdapter postListAdapter,ForumBBsListBean bbs,int position) {
		owner = postListAdapter;
		this.bbs = bbs;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.openImageViewer(position,bbs.images);
	}
}
