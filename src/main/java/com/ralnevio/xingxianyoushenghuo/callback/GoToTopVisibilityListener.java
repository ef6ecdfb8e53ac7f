package com.ralnevio.xingxianyoushenghuo.callback;

/**
 * Told whether the go-to-top button should show; visibility is View.VISIBLE or View.GONE.
 */
public interface GoToTopVisibilityListener {

	void onVisibilityChanged(int visibility);
}
