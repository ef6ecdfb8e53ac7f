/*
 * Confirmation callback for deleting one house entry. On confirm, if the user is logged in, it
 * shows a deleting progress dialog and sends a delete request with the login id and the houseId
 * captured at construction.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;
import com.ralnevio.xingxianyoushenghuo.data.helper.HouseRequestHelper;

class HouseDeleteConfirm implements ConfirmCallback {
	final MyHouseActivity activity;
	final String houseId;
	HouseDeleteConfirm(MyHouseActivity activity , String houseId) {
		this.activity = activity;
		this.houseId = houseId;
	}

	@Override
	public void onConfirm() {
		// When the user is not logged in, no dialog is shown and no request is sent.
		if(activity.isLogined()) {
			activity.showProgressDialog(activity.getString(R.string.progress_public_delete));
			HouseRequestHelper.houseDelete(activity, activity.mLoginBean.id, houseId);
		}
	}
}
