/*
 * Counts successful image uploads for the second-hand publish screen and reports any failed upload
 * to the user.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.utils.UploadCallback;

/**
 * 自定义的二手信息发布照片上传回调
 */
class PublishImageUploadCallback2 extends UploadCallback {
    final UsedPublishActivity activity;

    PublishImageUploadCallback2(UsedPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(Integer values) {
    }

    @Override
    public void onResult(String result) {
        // Any result other than "1", null included, closes the progress dialog and shows the
        // failure toast without changing ptcsize.
        if (!"1".equals(result)) {
            activity.cancelProgressDialog();
            ViewInject.toast(activity.getString(R.string.exception_toast_upload_img_fail));
            return;
        }
        // The handler message goes out only once every expected upload has succeeded.
        activity.ptcsize++;
        // Because the test is >=, every success after ptcsize reaches psize sends message 100
        // again; e.g. with psize 2, the second success sends it and a third would send it once
        // more.
        if (activity.ptcsize >= activity.psize) {
            activity.mHandler.sendEmptyMessage(100);
        }
    }
}
