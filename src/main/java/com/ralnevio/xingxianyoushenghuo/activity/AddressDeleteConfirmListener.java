/*
 * Confirm callback that, once the user agrees, sends a remote delete request for one address
 * position on behalf of the activity's logged-in user.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;
import com.ralnevio.xingxianyoushenghuo.data.helper.MineRemoteRequestHelper;

/**
 * AddressManagerActivity.java 删除地址事件
 */
class AddressDeleteConfirmListener implements ConfirmCallback {

	final AddressManagerActivity activity;
	final int position;

	AddressDeleteConfirmListener(AddressManagerActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onConfirm() {
		// The helper takes an array of positions, so the single position is wrapped in an array of
		// one.
		int[] positions = {position};
		MineRemoteRequestHelper.deleteAddressByRemote(activity, activity.mLoginBean.id, positions);
	}
}
