package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.content.DialogInterface;

import com.ralnevio.xingxianyoushenghuo.view.dialog.WifiListDialog;

/**
 * Marks the dialog it was built with as dismissed when a dismiss is reported. The dialog passed to
 * onDismiss is not used.
 */
class StoreDialogDismissListener implements DialogInterface.OnDismissListener {
	final TakeAwayStoreFragment takeAwayStoreFragment;
	final WifiListDialog dialog;
	StoreDialogDismissListener(TakeAwayStoreFragment fragment, WifiListDialog dialog) {
		takeAwayStoreFragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// this.dialog is the stored dialog, not the parameter of the same name.
		this.dialog.setDismissed(true);

	}
}
