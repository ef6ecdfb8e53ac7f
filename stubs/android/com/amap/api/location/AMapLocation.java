/*
 * Stand-in for AMap's AMapLocation (the location service can't be had here): a Location with the
 * error of the answer that brought it.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	private final AMapLocException mException;

	public AMapLocation(String provider, AMapLocException exception) {
		super(provider);
		mException = exception;
	}

	public AMapLocException getAMapException() {
		return mException;
	}
}
