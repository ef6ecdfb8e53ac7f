package com.ralnevio.xingxianyoushenghuo.adapter.find;

import android.widget.ImageView;

/**
 * Holds a single ImageView reference for reuse through a view tag.
 */
class ImageHolder {

	ImageView imageView;
}
