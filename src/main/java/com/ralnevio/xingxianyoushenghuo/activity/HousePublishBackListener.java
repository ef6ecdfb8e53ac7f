/*
 * Back button of the publish screen: when isUpdateInfo is true, showDelDialog is called instead of
 * finishing at once.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnBackClickListener;

class HousePublishBackListener implements OnBackClickListener {
	final HousePublishActivity activity;

	HousePublishBackListener(HousePublishActivity housePublishActivity) {
		this.activity = housePublishActivity;
	}

	@Override
	public void onClick(View v, Object... params) {

		if (activity.isUpdateInfo()) {
			activity.showDelDialog();
		} else {
			activity.finish();
		}
	}
}
