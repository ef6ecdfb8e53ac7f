package com.ralnevio.xingxianyoushenghuo.helper;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Pictures as text.
 */
public class BitmapEncoder {

	/**
	 * The bitmap as PNG, in Base64 without line breaks.
	 */
	public static String encodeToString(Bitmap bitmap) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// PNG is lossless, so the quality 100 has no effect; the whole encoded picture is held in
		// memory.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
	}
}
