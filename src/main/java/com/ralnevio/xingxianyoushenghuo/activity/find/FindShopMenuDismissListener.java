/*
 * Dismiss callback for the filter dialog: however the dialog closes, it records that on the
 * WifiListDialog by calling setDismissed(true).
 */
package com.ralnevio.xingxianyoushenghuo.activity.find;

import android.content.DialogInterface;

import com.ralnevio.xingxianyoushenghuo.view.dialog.WifiListDialog;

class FindShopMenuDismissListener implements android.content.DialogInterface.OnDismissListener
{
	final WifiListDialog filterDialog;
	final FindShopMenuFragment fragment;

	FindShopMenuDismissListener(FindShopMenuFragment fragment,WifiListDialog filterDialog)
	{
		this.fragment = fragment;
		this.filterDialog = filterDialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		filterDialog.setDismissed(true);
	}
}
