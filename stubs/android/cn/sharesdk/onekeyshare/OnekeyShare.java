/*
 * Stand-in for ShareSDK's OnekeyShare (the social sharing service can't be had here). It keeps
 * what is to be shared; show() takes the share as done on the stand-in's one platform, "Wechat",
 * and hands the outcome (onComplete with the shared fields) to the callback on the main thread.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OnekeyShare {

	private final HashMap<String, Object> mParams = new HashMap<String, Object>();
	private PlatformActionListener mCallback;
	private boolean mSsoDisabled;

	public void disableSSOWhenAuthorize() {
		mSsoDisabled = true;
	}

	public void setTitle(String title) {
		mParams.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		mParams.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		mParams.put("text", text);
	}

	public void setUrl(String url) {
		mParams.put("url", url);
	}

	public void setComment(String comment) {
		mParams.put("comment", comment);
	}

	public void setImageUrl(String imageUrl) {
		mParams.put("imageUrl", imageUrl);
	}

	public void setCallback(PlatformActionListener callback) {
		mCallback = callback;
	}

	/**
	 * Shows no platform chooser, unlike the real OnekeyShare; it reports a finished Wechat share
	 * without sending anything.
	 */
	public void show(Context context) {
		final PlatformActionListener callback = mCallback;
		if (callback == null) {
			return;
		}
		final Platform platform = new Platform("Wechat");
		final HashMap<String, Object> result = new HashMap<String, Object>(mParams);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onComplete(platform, Platform.ACTION_SHARE, result);
			}
		});
	}
}
