/*
 * Confirmation callback for deleting a used entry. If the user is logged in, it shows a deleting
 * progress dialog and passes the login id and the captured userId to UsedRequestHelper.UsedDelete.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;
import com.ralnevio.xingxianyoushenghuo.data.helper.UsedRequestHelper;

class UsedDeleteConfirm implements ConfirmCallback {
	final MyUsedActivity activity;
	final String userId;

	UsedDeleteConfirm(MyUsedActivity activity , String userId) {
		this.activity = activity;
		this.userId = userId;
	}

	@Override
	public void onConfirm() {
		// When the user is not logged in, nothing is shown or sent.
		if(activity.isLogined()) {
			activity.showProgressDialog(activity.getString(R.string.progress_public_delete));
			UsedRequestHelper.UsedDelete(activity, activity.mLoginBean.id, userId);
		}
	}
}
