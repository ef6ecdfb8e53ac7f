package com.ralnevio.xingxianyoushenghuo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;

import java.io.IOException;

/**
 * Loading photos from files.
 */
public class BitmapUtils {

	/**
	 * Decodes the picture at path scaled down by a power of two until it fits the given size,
	 * e.g. a 4000x3000 photo for 400x400 is decoded at 500x375. Null when the file isn't a picture.
	 */
	public static Bitmap decodeSampledBitmap(String path, ImageSize maxSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Reads only the size: the decode returns null and fills outWidth and outHeight.
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// Stops once halving again would bring both sides under the target; a zero target or an
		// unreadable file leaves the sample size at 1.
		while (maxSize.getWidth() > 0 && maxSize.getHeight() > 0
				&& (options.outWidth / (sampleSize * 2) >= maxSize.getWidth()
						|| options.outHeight / (sampleSize * 2) >= maxSize.getHeight())) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		// The decoder takes powers of two, and this loop only ever gives one.
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap decodeFile(String path, ImageSize maxSize) {
		return decodeSampledBitmap(path, maxSize);
	}

	public static Bitmap decodeBitmap(String path, ImageSize maxSize) {
		return decodeSampledBitmap(path, maxSize);
	}

	public static Bitmap getBitmapFromFile(String path, ImageSize maxSize) {
		return decodeSampledBitmap(path, maxSize);
	}

	/**
	 * The clockwise turn (0, 90, 180 or 270) the photo's EXIF orientation asks for; 0 when it
	 * has none.
	 */
	public static int readPictureDegree(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Flipped and transposed orientations count as 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			// A file that ExifInterface can't read counts as unturned.
			return 0;
		}
	}

	public static int getRotation(String path) {
		return readPictureDegree(path);
	}

	public static int getRotationDegree(String path) {
		return readPictureDegree(path);
	}

	public static int getPhotoDegree(String path) {
		return readPictureDegree(path);
	}
}
