/*
 * Title-bar click listener that hands the submit action straight to DescriptionActivity.submit and
 * ignores the click arguments.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

class DescriptionSubmitListener implements OnViewClickListener{
	final DescriptionActivity activity;

	DescriptionSubmitListener(DescriptionActivity activity){
		this.activity = activity;
		
	}
	@Override
	public void onClick(View v, Object... args) {
		activity.submit();
	}

}
