/*
 * When the Wi-Fi list dialog closes, marks the dialog given at construction as dismissed through
 * setDismissed(true). The DialogInterface argument is not used, and the fragment reference is only
 * stored.
 */
package com.ralnevio.xingxianyoushenghuo.activity.find;

import android.content.DialogInterface;

import com.ralnevio.xingxianyoushenghuo.view.dialog.WifiListDialog;

class WifiDismissListener implements DialogInterface.OnDismissListener {

	final FindMerchantIntroduceFragment fragment;
	final WifiListDialog dialog;
	
	WifiDismissListener(FindMerchantIntroduceFragment fragment, WifiListDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		this.dialog.setDismissed(true);
	}

}
