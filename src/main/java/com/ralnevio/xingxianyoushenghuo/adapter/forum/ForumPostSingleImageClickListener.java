package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsListBean;

/**
 * A tap on the single picture of a post row opens the image viewer on the post's pictures at
 * position.
 */
class ForumPostSingleImageClickListener implements View.OnClickListener {

	final ForumPostListAdapter adapter;
	final ForumBBsListBean bean;
	final int position;

	ForumPostSingleImageClickListener(ForumPostListAdapter adapter, ForumBBsListBean bean, int position) {
		this.adapter = adapter;
		this.bean = bean;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		ForumPostBeanItemClickListener.showImages(v.getContext(), bean.images, position);
	}
}
