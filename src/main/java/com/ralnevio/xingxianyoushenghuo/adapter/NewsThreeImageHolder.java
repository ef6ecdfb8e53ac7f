/*
 * Caches a three-image news row's views, including the container that receives thumbnails, kept as
 * the row's tag for reuse.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class NewsThreeImageHolder {
	TextView titleView;
	TextView timeView;
	TextView flagView;
	LinearLayout imageContainer;
	final NewsListAdapter adapter;

	NewsThreeImageHolder(NewsListAdapter adapter) {
		this.adapter = adapter;
	}
}
