package com.ralnevio.xingxianyoushenghuo.listener;

/**
 * Told whether the top button should show; visibility is View.VISIBLE or View.GONE.
 */
public interface TopButtonVisibilityListener {

	/**
	 * The value can be passed straight to View.setVisibility.
	 */
	void onVisibilityChanged(int visibility);
}
