/*
 * Caches a one-image news row's views, stored as the row tag so recycled rows skip lookups.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NewsOneImageHolder {
	TextView titleView;
	TextView timeView;
	TextView flagView;
	ImageView imageView;
	final NewsListAdapter adapter;

	NewsOneImageHolder(NewsListAdapter adapter) {
		this.adapter = adapter;
	}
}
