/*
 * Each image upload reports here. ptcsize and psize belong to HousePublishActivity, and message
 * 100 goes to its handler, which sends the create request.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.utils.UploadCallback;

/**
 * Counts successful image uploads and starts house creation when the count reaches the expected
 * number.
 */
class PublishImageUploadCallback extends UploadCallback {

    final HousePublishActivity activity;

    PublishImageUploadCallback(HousePublishActivity housePublishActivity) {
        activity = housePublishActivity;
    }

    public void onResult(String result) {
        // Any result other than "1" hides the progress dialog, shows the failure toast and
        // triggers no creation.
        if ("1".equals(result)) {
            activity.ptcsize++;
            // With psize 3, the third success sends message 100, so ptcsize must start at 0 for
            // each publish.
            if (activity.ptcsize >= activity.psize) {
                activity.mHandler.sendEmptyMessage(100);
            }
        } else {
            activity.cancelProgressDialog();
            ViewInject.toast(activity.getString(R.string.exception_toast_upload_img_fail));
        }
    }

    public void onProgress(Integer num) {
    }
}
