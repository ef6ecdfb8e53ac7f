/*
 * Receives scroll events from the news list that NewsAdapter attaches it to. Both callbacks have
 * empty bodies, so scrolling triggers no work in the adapter.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.news;

import android.widget.AbsListView;

class NewsScrollListener implements AbsListView.OnScrollListener {
	final NewsAdapter adapter;

	NewsScrollListener(final NewsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}
}
