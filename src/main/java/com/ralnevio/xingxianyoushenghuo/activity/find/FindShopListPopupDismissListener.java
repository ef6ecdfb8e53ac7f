/*
 * Click handler that closes the category popup it was given and drops its own reference to it,
 * leaving the activity's filter state untouched.
 */
package com.ralnevio.xingxianyoushenghuo.activity.find;

import android.view.View;
import android.widget.PopupWindow;

class FindShopListPopupDismissListener implements View.OnClickListener
{
	private PopupWindow categoryPopupWindow;
	final FindShopListActivity activity;

	public FindShopListPopupDismissListener(FindShopListActivity activity,PopupWindow categoryPopupWindow) {
		this.activity = activity;
		this.categoryPopupWindow = categoryPopupWindow;
	}

	@Override
	public void onClick(View v)
	{
		categoryPopupWindow.dismiss();
		categoryPopupWindow = null;
	}
}
