/*
 * Click listener that returns the birthday shown in a DateTimeSettingActivity to the screen that
 * started it. It puts the trimmed text into an Intent extra named "birthday", sets result code 841
 * and finishes the activity.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

class BirthdayResultListener implements OnViewClickListener{
	final DateTimeSettingActivity activity;
	
	 BirthdayResultListener(DateTimeSettingActivity activity){
		this.activity = activity;
		
	}
	
	@Override
	public void onClick(View v, Object... args) {
		Intent intent = new Intent(activity.mActivity, MineSelfSettingActivity.class);
		intent.putExtra("birthday", activity.birthdayTv.getText().toString().trim());
		// The receiving screen must check for the same result code and extra key to read the
		// value, so change them together.
		activity.mActivity.setResult(841, intent);
		activity.mActivity.finish();
	}

}
