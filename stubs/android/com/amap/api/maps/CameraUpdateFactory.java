/*
 * Stand-in for AMap's CameraUpdateFactory (the map renderer can't be had here): makes the camera
 * moves that AMap.moveCamera takes.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class CameraUpdateFactory {

	/**
	 * Centres the camera on the point at the zoom level.
	 */
	public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
		return new CameraUpdate(new CameraPosition(latLng, zoom));
	}
}
