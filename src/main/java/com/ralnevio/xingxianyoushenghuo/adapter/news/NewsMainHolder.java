/*
 * Caches the top story row's views, which NewsAdapter.getView fills once and finds again through
 * the row tag.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.news;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class NewsMainHolder {
	final NewsAdapter adapter;

	NewsMainHolder(final NewsAdapter adapter) {
		this.adapter = adapter;
	}

	TextView title;
	ImageView image;
	RelativeLayout layout;
}
