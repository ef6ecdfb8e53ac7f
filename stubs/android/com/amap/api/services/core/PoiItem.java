/*
 * Stand-in for AMap's PoiItem (AMap's search services can't be had here): a place found by a
 * search, with its point, title and snippet.
 */
package com.amap.api.services.core;

public class PoiItem {

	private final String mPoiId;
	private final LatLonPoint mPoint;
	private final String mTitle;
	private final String mSnippet;

	public PoiItem(String poiId, LatLonPoint point, String title, String snippet) {
		mPoiId = poiId;
		mPoint = point;
		mTitle = title;
		mSnippet = snippet;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getSnippet() {
		return mSnippet;
	}
}
