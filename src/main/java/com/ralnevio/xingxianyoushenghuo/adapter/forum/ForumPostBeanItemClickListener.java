package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.activity.ShowImageActivity;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsImagsEntity;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsListBean;

import java.util.List;

/**
 * A tap on a picture of a post row's grid opens the image viewer on the post's pictures (kind 0)
 * or on the vote's picture choices (kind 1), at the tapped one.
 */
class ForumPostBeanItemClickListener implements AdapterView.OnItemClickListener {

	final ForumPostListAdapter adapter;
	final ForumBBsListBean bean;
	final int kind;

	ForumPostBeanItemClickListener(ForumPostListAdapter adapter, ForumBBsListBean bean, int kind) {
		this.adapter = adapter;
		this.bean = bean;
		this.kind = kind;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (kind == 1) {
			adapter.openVoteImageViewer(position, bean.vote_choices);
		} else {
			showImages(view.getContext(), bean.images, position);
		}
	}

	/**
	 * Opens the image viewer on the pictures and their thumbnails at position.
	 */
	static void showImages(Context context, List<ForumBBsImagsEntity> images, int position) {
		String[] pics = new String[images.size()];
		String[] thumbs = new String[images.size()];
		for (int i = 0; i < images.size(); i++) {
			pics[i] = images.get(i).pic;
			thumbs[i] = images.get(i).thbpic;
		}
		Intent intent = new Intent(context, ShowImageActivity.class);
		intent.putExtra("imageUrls", pics);
		intent.putExtra("image_position", position);
		intent.putExtra("show_small_img", thumbs);
		context.startActivity(intent);
	}
}
