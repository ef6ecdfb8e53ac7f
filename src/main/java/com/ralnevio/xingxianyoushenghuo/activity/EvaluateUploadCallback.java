/*
 * Upload callback that counts finished image uploads for EvaluateOrderActivity. It re-enables the
 * post button once every image has reported success. On the first failure it re-enables the
 * button, closes the progress dialog and shows a toast. Progress updates are ignored.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.utils.UploadCallback;

class EvaluateUploadCallback extends UploadCallback{
	final EvaluateOrderActivity activity;

	EvaluateUploadCallback(EvaluateOrderActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onProgress(Integer integer){
		
	}
	
	@Override
	public void onResult(String result) {
		// The counter rises for failures as well as successes, so with 3 images the button is
		// enabled again after the third "1" result.
		activity.ptcsize ++;
		
		// Only the exact string "1" counts as success; any other result, null included, takes the
		// failure branch.
		if("1".equals(result)){
        	if (activity.ptcsize >= activity.images.size()) {
				activity.postCommentIb.setEnabled(true);
			}

        }else{
        	activity.postCommentIb.setEnabled(true);
        	activity.cancelProgressDialog();
        	ViewInject.toast(activity.getString(R.string.exception_toast_upload_img_fail));
        }
	}

}
