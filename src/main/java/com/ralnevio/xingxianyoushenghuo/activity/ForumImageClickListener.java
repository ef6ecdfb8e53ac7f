/*
 * Click listener that opens ShowImageActivity for a single forum image. It puts the entity's
 * picture URL in a one-element "imageUrls" array and starts at position 0, so the viewer gets only
 * that picture.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.data.forum.ForumDetailImagsEntity;

class ForumImageClickListener implements View.OnClickListener{
	final ForumDetailActivity activity;
	final ForumDetailImagsEntity imageEntity;

	ForumImageClickListener(ForumDetailActivity activity ,ForumDetailImagsEntity imageEntity){
		this.activity = activity;
		this.imageEntity = imageEntity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.mContext,ShowImageActivity.class);
		String[] imageUrls = new String[]{imageEntity.getPic()};
		intent.putExtra("imageUrls", imageUrls);
		intent.putExtra("image_position", 0);
		// The viewer is started from the activity's mContext with the Intent built above.
		activity.mContext.startActivity(intent);
	}
}
