/*
 * Stand-in for AMap's AMapLocationListener (the location service can't be had here): a
 * LocationListener that also takes AMap's own location answers.
 */
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

	void onLocationChanged(AMapLocation location);
}
