/*
 * Title-bar action on the house list that opens the publish screen for a result, tagged with
 * HOUSE_PUBLISH_CODE.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

class HousePublishClickListener implements OnViewClickListener {
	final HouseListActivity activity;

	HousePublishClickListener(HouseListActivity houseListActivity) {
		this.activity = houseListActivity;
	}

	@Override
	public void onClick(View v, Object... params) {
		// When isLogined is false, no screen is opened here.
		if (activity.isLogined()) {
			Intent intent = new Intent(activity.mContext,
					HousePublishActivity.class);
			activity.startActivityForResult(intent, HouseListActivity.HOUSE_PUBLISH_CODE);
		}
	}
}
