package com.ralnevio.xingxianyoushenghuo.adapter.news;

import android.widget.AbsListView;

import com.handmark.pulltorefresh.library.g;

/**
 * Scroll callback that the adapter installs on its list.
 */
class NewsScrollListener implements g {
	final NewsAdapter adapter;

	NewsScrollListener(final NewsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void a(AbsListView absListView, int i, int i1, int i2) {

	}
}
