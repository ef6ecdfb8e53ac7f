/*
 * Click handler for the picture-source popup on EvaluateOrderActivity. The album and camera rows
 * start the matching picker and then close the popup, while the dismiss area and the cancel row
 * only close it. Ids not listed here are ignored.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.R;

class EvaluatePopupClickListener implements View.OnClickListener{
	final EvaluateOrderActivity activity;

	EvaluatePopupClickListener(EvaluateOrderActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.publish_choose_pic_dismiss_ll:
			activity.dismissPopupWindow();
			break;
		case R.id.publish_choose_pic_album:
			activity.selectPhoto();
			activity.dismissPopupWindow();
			break;
		case R.id.publish_choose_pic_camera:
			activity.camera();
			activity.dismissPopupWindow();
			break;

		case R.id.publish_choose_pic_cancel_ll:
			activity.dismissPopupWindow();
			break;
		}
	}
}
