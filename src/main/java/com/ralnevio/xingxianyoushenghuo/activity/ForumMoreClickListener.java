/*
 * Title-bar "more" listener that shows ForumDetailActivity's extra menu anchored to its title bar
 * layout and ignores the click arguments.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnMoreClickListener;

class ForumMoreClickListener implements OnMoreClickListener{
	final ForumDetailActivity activity;

	ForumMoreClickListener(ForumDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v, Object... args) {
		activity.showMoreItem(activity.titlebarLayout);
	}

}
