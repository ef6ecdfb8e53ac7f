package com.ralnevio.xingxianyoushenghuo.widget.scan.decoding;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * The grey levels of a bitmap, for ZXing to look for a code in a picture: each pixel's luminance
 * is (R + 2G + B) / 4.
 */
public class BitmapLuminanceSource extends LuminanceSource
{
	private final byte[] mLuminances;

	public BitmapLuminanceSource(Bitmap bitmap)
	{
		super(bitmap.getWidth(), bitmap.getHeight());
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		mLuminances = new byte[pixels.length];
		for (int i = 0; i < pixels.length; i++)
		{
			int pixel = pixels[i];
			// The alpha byte is dropped. A pixel with red 255, green 0 and blue 255 gives (255 + 0
			// + 255) / 4 = 127.
			int red = (pixel >> 16) & 0xFF;
			int green = (pixel >> 8) & 0xFF;
			int blue = pixel & 0xFF;
			// The sum is at most 1020, so the quotient fits in 0 to 255; the byte keeps it, stored
			// as a signed value.
			mLuminances[i] = (byte) ((red + 2 * green + blue) / 4);
		}
	}

	@Override
	public byte[] getRow(int y, byte[] row)
	{
		int width = getWidth();
		if (row == null || row.length < width)
		{
			row = new byte[width];
		}
		// Rows are stored one after another, width bytes each; a longer row passed in is filled
		// only at its start.
		System.arraycopy(mLuminances, y * width, row, 0, width);
		return row;
	}

	@Override
	public byte[] getMatrix()
	{
		// This is the array itself, so a caller's changes show up in later rows.
		return mLuminances;
	}
}
