package com.ralnevio.xingxianyoushenghuo.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Told on the main thread when ThumbnailCache has a picture for a view.
 */
public interface ImageLoadCallback {

	/**
	 * @param params the thumbnail path and the picture path the load was asked for
	 */
	void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
}
