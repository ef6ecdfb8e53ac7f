package com.ralnevio.xingxianyoushenghuo.core.callback;

/**
 * Told by ImageLoader when it is done with a view: the picture is shown, or it could not be had and
 * the view keeps what it showed. Called on the main thread.
 */
public class AdListener
{
	/**
	 * Does nothing unless overridden.
	 */
	public void show()
	{
	}
}
