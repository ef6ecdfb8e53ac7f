/*
 * Opens the ShareSDK one-key share sheet for a piece of content and attaches a callback that
 * passes successful shares to CommonRequestHelper.share. The reply to that request arrives through
 * the shared handler field, which turns it into a toast. ShareHelper is a lazily created
 * singleton. The two share methods differ only in where the image comes from and in which callback
 * class they use.
 */
package com.ralnevio.xingxianyoushenghuo.utils;

import android.os.Handler;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;

import java.util.List;

public class ShareHelper {

    private static ShareHelper instance;

    /**
     * Synchronized so concurrent first calls cannot build two instances.
     */
    public static synchronized ShareHelper getInstance() {
       if (instance==null){
           instance= new ShareHelper();
       }
        return instance;
    }

    public void share(BaseActivity activity, String title, String content, String logoUrl, int contentType, String contentId, String contentUrl,final String shareUrl) {
        ShareSDK.initSDK(activity);
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(title);
        oks.setTitleUrl(shareUrl);
        oks.setText(content);
        oks.setUrl(shareUrl);
        oks.setComment(activity.getResources().getString(R.string.app_name));

        // 没有图片时使用应用logo
        if (logoUrl != null && logoUrl.length() > 0) {
            oks.setImageUrl(logoUrl);
        } else {
            oks.setImageUrl(BaseApplication.getInstance().getHomeResult().getAbout().getLogoImageUrl());
        }

        // The callback keeps the activity and content identifiers until the share sheet reports
        // back.
        oks.setCallback(new ShareRecordCallback(this, activity, contentId, contentType, contentUrl));
        // 启动分享GUI
        oks.show(activity);
    }

    public void shareWithImages(BaseActivity activity, String title, String content, List<String> imageUrls, int contentType, String contentId, String contentUrl, final String shareUrl) {
        ShareSDK.initSDK(activity);
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(title);
        oks.setTitleUrl(shareUrl);
        oks.setText(content);
        oks.setUrl(shareUrl);
        oks.setComment(activity.getResources().getString(R.string.app_name));

        // 只分享第一张图片，没有图片时使用应用logo
        if (imageUrls != null && imageUrls.size() > 0) {
            oks.setImageUrl(imageUrls.get(0));
        } else {
            oks.setImageUrl(BaseApplication.getInstance().getHomeResult().getAbout().getLogoImageUrl());
        }

        oks.setCallback(new ShareResultCallback(this, activity, contentId, contentType, contentUrl));
        // 启动分享GUI
        oks.show(activity);
    }


    /**
     * Created with the default constructor, so it binds to the Looper of the thread that first
     * builds the singleton; that thread must have one, such as the main thread.
     */
    Handler handler = new ShareResultHandler(this);
}
