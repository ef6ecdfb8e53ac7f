/*
 * Stand-in for AMap's Projection (the map renderer can't be had here): turns a point of the map
 * view into the map point under it, from the camera (centre and zoom) and the view's size, at
 * 256 pixels per tile as on AMap's tiles.
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {

	private final AMap mMap;

	Projection(AMap map) {
		mMap = map;
	}

	public LatLng fromScreenLocation(Point point) {
		CameraPosition camera = mMap.getCameraPosition();
		// Latitude scales linearly here; real AMap tiles use Mercator.
		double degreesPerPixel = 360.0 / (256.0 * Math.pow(2, camera.zoom));
		double dx = point.x - mMap.mView.getWidth() / 2.0;
		double dy = point.y - mMap.mView.getHeight() / 2.0;
		return new LatLng(camera.target.latitude - dy * degreesPerPixel,
				camera.target.longitude + dx * degreesPerPixel);
	}
}
