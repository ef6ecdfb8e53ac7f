/*
 * Submit button of the publish screen. After closing the keyboard it checks login, refuses
 * accounts with forbid 1 by showing a toast, and otherwise calls publishHouse when isToPublish
 * allows it.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

class HousePublishSubmitListener implements OnViewClickListener {
	final HousePublishActivity activity;

	HousePublishSubmitListener(HousePublishActivity housePublishActivity) {
		this.activity = housePublishActivity;
	}

	@Override
	public void onClick(View v, Object... params) {
		activity.closeKeyborad();
		if (activity.isLogined()) {
			// A forbid value of 1 blocks publishing whatever isToPublish holds.
			if (activity.mLoginBean.forbid == 1) {
				ViewInject.toast(activity.getString(R.string.forbid_tip));
			} else {
				// When false, only the toast_house_publish_publishing message is shown and
				// publishHouse is not called.
				if (activity.isToPublish) {
					activity.publishHouse();
				} else {
					ViewInject.toast(activity.mContext,
							activity.getString(R.string.toast_house_publish_publishing));
				}

			}
		}
	}
}
