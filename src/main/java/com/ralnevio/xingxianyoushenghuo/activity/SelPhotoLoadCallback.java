package com.ralnevio.xingxianyoushenghuo.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ralnevio.xingxianyoushenghuo.utils.ImageLoadCallback;

/**
 * Puts a loaded thumbnail into its grid cell. A cell that was off screen (no view) or that shows
 * another picture by now (its tag is another path) is left alone.
 */
class SelPhotoLoadCallback implements ImageLoadCallback {
	final SelPhotoActivity activity;

	SelPhotoLoadCallback(SelPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
		// A failed load, or a call that brings no path, has nothing to place.
		if (bitmap == null || params.length == 0) {
			return;
		}
		String path = (String) params[0];
		// The tag holds the path the cell shows now, so a bitmap that arrives late for an old path
		// is dropped. A null view means the cell is off screen.
		if (imageView != null && path.equals(imageView.getTag())) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
