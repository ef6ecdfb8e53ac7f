/*
 * Receives ShareSDK results for shareWithImages: on success it passes the content details and
 * ShareHelper's handler to CommonRequestHelper.share, on failure it shows a short toast, and a
 * cancel does nothing.
 */
package com.ralnevio.xingxianyoushenghuo.utils;

import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.data.helper.CommonRequestHelper;

import java.util.HashMap;

class ShareResultCallback implements PlatformActionListener {
    /**
     * Captured when the share starts and forwarded unchanged to CommonRequestHelper.share.
     */
    final ShareHelper shareHelper;
    final BaseActivity activity;
    final String contentId;
    final int contentType;
    final String contentUrl;

    ShareResultCallback(ShareHelper shareHelper, BaseActivity activity, String contentId, int contentType, String contentUrl) {
        this.shareHelper = shareHelper;
        this.activity = activity;
        this.contentId = contentId;
        this.contentType = contentType;
        this.contentUrl = contentUrl;
    }

    @Override
    public void onComplete(Platform platform, int type, HashMap<String, Object> hashMap) {
        // Completions on the platform named WechatFavorite are not passed on; every other platform
        // is.
        if(!platform.getName().equals("WechatFavorite")){
            CommonRequestHelper.share(activity, contentId, contentType, contentUrl, shareHelper.handler);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(Platform platform, int i) {

    }
}
