/*
 * Caches a three-image news row's views; NewsAdapter refills imageContainer with new thumbnails on
 * every bind.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.news;

import android.widget.LinearLayout;
import android.widget.TextView;

class NewsThreeImgHolder {
	final NewsAdapter adapter;

	NewsThreeImgHolder(final NewsAdapter adapter) {
		this.adapter = adapter;
	}

	TextView title;
	LinearLayout imageContainer;
	TextView time;
	TextView flag;
}
