package com.ralnevio.xingxianyoushenghuo.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ralnevio.xingxianyoushenghuo.utils.ImageLoadCallback;

/**
 * Puts a loaded bucket cover into its list row, unless the row shows another bucket by now (its
 * picture is tagged with the cover path); a cover that can't be read shows the default picture.
 */
class DictImageCallback implements ImageLoadCallback {
	final SelPicDictionaryActivity activity;

	DictImageCallback(SelPicDictionaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
		// Rows are reused and loads finish late. A result whose path in params[0] no longer
		// matches the row's tag is dropped.
		if (imageView == null || params.length == 0 || !params[0].equals(imageView.getTag())) {
			return;
		}
		// A cover that can't be read shows the default.
		imageView.setImageBitmap(bitmap != null ? bitmap : SelPicDictionaryActivity.bimap);
	}
}
