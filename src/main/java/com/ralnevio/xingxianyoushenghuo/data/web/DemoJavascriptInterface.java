package com.ralnevio.xingxianyoushenghuo.data.web;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;

/**
 * The object the app's web pages reach as "chanceapp" from their scripts. The page calls
 * chanceapp.showComment() to have the screen open its comment list.
 */
public class DemoJavascriptInterface {

	/**
	 * Told on the main thread when the page asks for the comments.
	 */
	public interface ShowCommentInterface {
		void showComment();
	}

	private final Handler mHandler;
	private ShowCommentInterface mShowCommentInterface;

	public DemoJavascriptInterface(Context context) {
		// Bound to the main looper, so the listener runs on the UI thread.
		mHandler = new Handler(context.getMainLooper());
	}

	public void setShowCommentInterface(ShowCommentInterface showCommentInterface) {
		mShowCommentInterface = showCommentInterface;
	}

	/**
	 * Called by the page's script (on the WebView's own thread); nothing happens when the screen
	 * set no listener.
	 */
	@JavascriptInterface
	public void showComment() {
		// The listener is read when the posted task runs, not when the page calls, so a change
		// made in between takes effect.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mShowCommentInterface != null) {
					mShowCommentInterface.showComment();
				}
			}
		});
	}
}
