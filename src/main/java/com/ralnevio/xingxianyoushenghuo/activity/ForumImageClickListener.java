package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.data.forum.ForumDetailImagsEntity;

/**
 * Opens the image viewer for a single image.
 */
class ForumImageClickListener implements View.OnClickListener{
	final ForumDetailActivity activity;
	final ForumDetailImagsEntity imageEntity;

	ForumImageClickListener(ForumDetailActivity activity ,ForumDetailImagsEntity imageEntity){
		this.activity = activity;
		this.imageEntity = imageEntity;
	}
	
	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity.mContext,ShowImageActivity.class);
		// A one-item array, so the start position is always 0.
		String[] imageUrls = new String[]{imageEntity.getPic()};
		i.putExtra("imageUrls", imageUrls);
		i.putExtra("image_position", 0);
		activity.mContext.startActivity(i);
	}
}
