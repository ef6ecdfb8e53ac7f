/*
 * Click handler for one comment picture. It opens ShowImageActivity with the owner adapter's path
 * collections and this picture's position as extras.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

import android.content.Intent;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.ShowImageActivity;

class ShowImageClickListener implements View.OnClickListener {
	final CommentPicAdapter owner;
	private int position;

	public ShowImageClickListener(CommentPicAdapter owner,int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Uses the owner's context both to build the intent and to start the activity.
		Intent intent = new Intent(owner.context,ShowImageActivity.class);
		intent.putExtra("imageUrls",owner.extraPaths);
		intent.putExtra("image_position", position);
		intent.putExtra("show_small_img", owner.imagePaths);
		owner.context.startActivity(intent);
	}
}
