/*
 * Submit handler on the crop screen: it shows a progress dialog, then starts CropImageThread so
 * the bitmap is saved off the UI thread.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

class CropSubmitListener implements OnViewClickListener {
    final CropImgActivity activity;

    CropSubmitListener(CropImgActivity cropImgActivity) {
        this.activity=cropImgActivity;
    }

    @Override
    public void onClick(View view, Object... args) {
        this.activity.showProgressDialog("正在处理图片...");
        new CropImageThread(this).start();
    }
}
