/*
 * Back-button handler for DescriptionActivity. It hides the soft keyboard first, then shows an
 * exit prompt if the text has been edited (isCheck), or else finishes the activity at once.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnBackClickListener;

class DescriptionBackListener implements OnBackClickListener{
	final DescriptionActivity activity;

	DescriptionBackListener(DescriptionActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v, Object... args) {
		activity.softHideDimmiss();
		// DescriptionTextWatcher sets isCheck to true on the first text change.
		if (activity.isCheck) {
			activity.showExitDialog();
		} else {
			activity.finish();
			System.gc();
		}
	}
}
