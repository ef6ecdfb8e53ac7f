package com.ralnevio.xingxianyoushenghuo.core.image;

/**
 * A width and height in pixels: the size a picture is shown at, or the most it is decoded to.
 */
public class ImageSize
{
	private int mWidth;
	private int mHeight;

	/**
	 * Both sides start at 0, which ImageLoader takes as no size: the picture is then decoded
	 * whole.
	 */
	public ImageSize()
	{
	}

	public ImageSize(int width, int height)
	{
		mWidth = width;
		mHeight = height;
	}

	public int getWidth()
	{
		return mWidth;
	}

	public void setWidth(int width)
	{
		mWidth = width;
	}

	public int getHeight()
	{
		return mHeight;
	}

	public void setHeight(int height)
	{
		mHeight = height;
	}
}
