/*
 * Stand-in for AMap's RegeocodeAddress (AMap's search services can't be had here): what was found
 * at a point, as a list of places.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class RegeocodeAddress {

	private final List<PoiItem> mPois;

	public RegeocodeAddress(List<PoiItem> pois) {
		mPois = pois;
	}

	public List<PoiItem> getPois() {
		return mPois;
	}
}
