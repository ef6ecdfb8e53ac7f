package com.ralnevio.xingxianyoushenghuo.view;

/**
 * Told by DragImageView when the picture is tapped once, to close the viewer.
 */
public interface CloseCallback
{
	/**
	 * Called on the main thread from the touch handling.
	 */
	public void closeActivity();
}
