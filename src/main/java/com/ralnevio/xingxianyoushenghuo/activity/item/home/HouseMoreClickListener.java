/*
 * Starts the house list screen with an explicit intent and no extras when the more button of the
 * list-style house block is tapped; the section supplies only the context.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.content.Intent;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.HouseListActivity;

class HouseMoreClickListener implements View.OnClickListener {
	final HomeHouseSection section;

	HouseMoreClickListener(HomeHouseSection homeHouseSection) {
		this.section = homeHouseSection;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(section.context, HouseListActivity.class);
		section.context.startActivity(intent);
	}
}
