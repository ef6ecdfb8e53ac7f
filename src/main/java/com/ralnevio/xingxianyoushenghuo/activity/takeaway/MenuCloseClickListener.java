/*
 * Dismisses the supermarket menu window on click.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.view.View;

class MenuCloseClickListener implements View.OnClickListener {
	final SupermarketMainActivity supermarketMainActivity;
	MenuCloseClickListener(SupermarketMainActivity activity) {
		supermarketMainActivity = activity;
	}

	@Override
	public void onClick(View view) {
		supermarketMainActivity.mMenuWindow.dismiss();
		// System.gc only asks the VM to collect; it may do nothing.
		System.gc();
	}
}
