/*
 * Stand-in for AMap's AMap (the map renderer can't be had here): the map of a MapView. It draws
 * nothing; it holds the camera, which starts over the point of the location setting
 * (com.amap.api.location.LocationSetting) at zoom 15 and can be moved (moveCamera), and the
 * listeners, which the MapView calls once it has a size: the map is loaded and the camera has
 * settled.
 */
package com.amap.api.maps;

import com.amap.api.location.LocationSetting;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class AMap {

	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);

		void onCameraChangeFinish(CameraPosition position);
	}

	final MapView mView;
	private CameraPosition mCamera;
	private OnMapLoadedListener mLoadedListener;
	private OnCameraChangeListener mCameraListener;

	AMap(MapView view) {
		mView = view;
		double[] point = LocationSetting.read();
		if (point == null) {
			point = new double[] { LocationSetting.DEFAULT_LATITUDE, LocationSetting.DEFAULT_LONGITUDE };
		}
		mCamera = new CameraPosition(new LatLng(point[0], point[1]), 15f);
	}

	public CameraPosition getCameraPosition() {
		return mCamera;
	}

	/**
	 * Moves the camera at once; the camera listener hears of the move as of a settled one.
	 */
	public void moveCamera(CameraUpdate update) {
		mCamera = update.getPosition();
		if (mCameraListener != null) {
			mCameraListener.onCameraChange(mCamera);
			mCameraListener.onCameraChangeFinish(mCamera);
		}
	}

	public Projection getProjection() {
		return new Projection(this);
	}

	public void setOnMapLoadedListener(OnMapLoadedListener listener) {
		mLoadedListener = listener;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		mCameraListener = listener;
	}

	void onViewReady() {
		if (mLoadedListener != null) {
			mLoadedListener.onMapLoaded();
		}
		if (mCameraListener != null) {
			mCameraListener.onCameraChangeFinish(mCamera);
		}
	}
}
