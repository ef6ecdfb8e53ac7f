/*
 * Selection listener that stores the category picked from mForumCategoryList in forumSort and
 * shows its title. ForumApplySubmitListener needs forumSort set before it will submit.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.view.dialog.IndexSelectListener;

class ForumTypeSelectListener implements IndexSelectListener{
	final ForumApplyHostActivity activity;

	 ForumTypeSelectListener(ForumApplyHostActivity activity){
		this.activity = activity;
		
	}
	
	@Override
	public void onItemSelected(int position) {
		activity.forumSort = activity.mForumCategoryList.get(position);
		activity.typeTv.setText(activity.forumSort.title);
	}
}
