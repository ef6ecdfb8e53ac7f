/*
 * Stand-in for AMap's CameraUpdate (the map renderer can't be had here): a move of the camera,
 * made by CameraUpdateFactory and given to AMap.moveCamera.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdate {

	private final CameraPosition mPosition;

	CameraUpdate(CameraPosition position) {
		mPosition = position;
	}

	CameraPosition getPosition() {
		return mPosition;
	}
}
