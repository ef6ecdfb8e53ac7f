/*
 * Opens the adapter's image viewer on a post's images, starting at the grid item that was clicked.
 * The grid position is used directly as the image index.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsListBean;

public class ImageItemClickListener implements AdapterView.OnItemClickListener {
	private final PostListAdapter owner;
	private ForumBBsListBean bbs;
	
	public ImageItemClickListener(PostListAdapter postListAdapter,ForumBBsListBean bbs) {
		owner = postListAdapter;
		this.bbs = bbs;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.owner.openImageViewer(position,bbs.images);
	}
}
