/*
 * Opens the group-buying list screen when the more button of the group-purchase block is tapped.
 * It goes through the ActivityLauncher helper with the class and a 0 argument, and the section
 * supplies only its context.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.groupbuying.GroupBuyingActivity;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;

class GroupBuyingMoreClickListener implements View.OnClickListener {
	final HomeGroupPurchaseSection section;

	GroupBuyingMoreClickListener(HomeGroupPurchaseSection homeGroupPurchaseSection) {
		this.section = homeGroupPurchaseSection;
	}

	@Override
	public void onClick(View v) {
		ActivityLauncher.startActivity(section.context,
				GroupBuyingActivity.class, 0);
	}
}
