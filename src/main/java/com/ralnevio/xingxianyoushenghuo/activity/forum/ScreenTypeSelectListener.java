/*
 * Turns a choice in the publish dialog into the matching publishing screen.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.content.Intent;

import com.ralnevio.xingxianyoushenghuo.activity.ForumPublishPostActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumBbsItemClickCallback;
import com.ralnevio.xingxianyoushenghuo.enums.ForumScreenType;

/**
 * Opens the publishing screen of the picked kind (post, vote, activity) for the board.
 */
class ScreenTypeSelectListener implements ForumBbsItemClickCallback {

	final ForumPostMainActivity activity;

	ScreenTypeSelectListener(ForumPostMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPostItemClick(int position) {
		// position indexes the dialog's own type list, so screenTypeDialog must already exist.
		String[] types = activity.screenTypeDialog.getScreenTypes();
		Intent intent = new Intent();
		// getType maps the label to a code: 1 is post, 2 is vote, 3 is activity. Any other code
		// returns without starting anything.
		switch (ForumScreenType.getType(types[position])) {
			case 1:
				intent.setClass(activity, ForumPublishPostActivity.class);
				break;
			case 2:
				intent.setClass(activity, ForumPublishVoteActivity.class);
				break;
			case 3:
				intent.setClass(activity, ForumPublishHDActivity.class);
				break;
			default:
				return;
		}
		// All three screens receive the board under ForumPublishPostActivity's KEY_OBJ.
		intent.putExtra(ForumPublishPostActivity.KEY_OBJ, activity.categoryEntity);
		activity.startActivity(intent);
	}
}
