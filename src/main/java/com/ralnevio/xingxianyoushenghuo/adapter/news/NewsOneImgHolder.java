/*
 * Caches a one-image news row's views, which NewsAdapter.getView fills once and finds again
 * through the row tag.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.news;

import android.widget.ImageView;
import android.widget.TextView;

class NewsOneImgHolder {
	final NewsAdapter adapter;

	NewsOneImgHolder(final NewsAdapter adapter) {
		this.adapter = adapter;
	}

	TextView title;
	TextView time;
	TextView flag;
	ImageView image;
}
