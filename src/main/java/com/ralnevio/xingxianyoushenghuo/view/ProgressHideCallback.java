package com.ralnevio.xingxianyoushenghuo.view;

/**
 * Told by DragImageView when its picture is done loading, to hide the progress shown meanwhile.
 */
public interface ProgressHideCallback
{
	/**
	 * It takes no argument; it only reports that loading ended.
	 */
	public void hideProgress();
}
