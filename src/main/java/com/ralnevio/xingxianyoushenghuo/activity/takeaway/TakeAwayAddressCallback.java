/*
 * Back-button handler for the title bar. It ignores the view and any extra values and calls the
 * address manager activity's onChageReturn.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnBackClickListener;

class TakeAwayAddressCallback implements OnBackClickListener {
	final TakeAwayAddressManagerActivity activity;
	TakeAwayAddressCallback(TakeAwayAddressManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v, Object... value) {
		activity.onChageReturn();
	}
}
