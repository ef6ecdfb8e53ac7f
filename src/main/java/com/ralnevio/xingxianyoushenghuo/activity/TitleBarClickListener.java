package com.ralnevio.xingxianyoushenghuo.activity;

import android.app.Activity;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

/**
 * The "picked/limit" text of the SelPhotoActivity title bar: confirms the picks. The paths are in
 * PicSelectLists.SelectedPhotoList, which the publish screen reads on RESULT_OK.
 */
class TitleBarClickListener implements OnViewClickListener {
	final SelPhotoActivity activity;

	TitleBarClickListener(SelPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v, Object... params) {
		// No data intent is needed: the picks are already in the shared list, so RESULT_OK alone
		// tells the caller to read it.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
