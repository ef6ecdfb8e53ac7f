/*
 * Stand-in for the small crop library com.oginotihiro.cropview (not served): the helper that
 * writes a cropped Bitmap to a file, as JPEG at the given quality (0-100), through the content
 * resolver so that file: and content: URIs both work. Returns whether the file was written.
 */
package com.oginotihiro.cropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;

public class CropUtil {

	private static final String TAG = "CropUtil";

	public static boolean saveOutput(Context context, Uri saveUri, Bitmap croppedImage, int quality) {
		if (saveUri == null || croppedImage == null) {
			return false;
		}
		OutputStream out = null;
		try {
			out = context.getContentResolver().openOutputStream(saveUri);
			if (out == null) {
				return false;
			}
			return croppedImage.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} catch (IOException e) {
			Log.e(TAG, "Cannot write the cropped image to " + saveUri, e);
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					Log.e(TAG, "Cannot close " + saveUri, e);
				}
			}
		}
	}
}
