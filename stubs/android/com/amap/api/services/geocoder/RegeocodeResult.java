/*
 * Stand-in for AMap's RegeocodeResult (AMap's search services can't be had here): the answer to a
 * RegeocodeQuery.
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {

	private final RegeocodeQuery mQuery;
	private final RegeocodeAddress mAddress;

	public RegeocodeResult(RegeocodeQuery query, RegeocodeAddress address) {
		mQuery = query;
		mAddress = address;
	}

	public RegeocodeAddress getRegeocodeAddress() {
		return mAddress;
	}
}
