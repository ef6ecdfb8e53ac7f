/*
 * Works out one point from the intent, either the stored device location or two passed
 * coordinates, and moves the camera there once the map has loaded. The map view's life-cycle is
 * handled by MapViewActivity through mapView(), so mMapView must already be bound when that base
 * onCreate calls it, right after the framework's onCreate.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.config.LocationConfig;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

/**
 * 位置: a map centred on the point of extras "csl.map.lat" and "csl.map.lng" (doubles), or on the
 * device's location with "csl.map.lbs" true; the title bar's button navigates there (see
 * MapNavigateClickListener).
 */
public class MapActivity extends MapViewActivity implements AMap.OnMapLoadedListener {

	@BindView(id = R.id.map_view)
	private MapView mMapView;

	/**
	 * A value of 0 here means no point was given; onMapLoaded treats the pair (0, 0) as unset.
	 */
	double lat;
	double lng;

	private AMap mAMap;

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_map);
	}

	@Override
	MapView mapView() {
		return mMapView;
	}

	@Override
	public void initData() {
		// super.initData is called before the coordinates are chosen, so whatever the base class
		// prepares is ready first.
		super.initData();
		// With "csl.map.lbs" true, the stored LocationConfig coordinates win, and any
		// "csl.map.lat" or "csl.map.lng" extras are ignored.
		if (getIntent().getBooleanExtra("csl.map.lbs", false)) {
			lat = LocationConfig.latitude;
			lng = LocationConfig.longitude;
		} else {
			lat = getIntent().getDoubleExtra("csl.map.lat", 0);
			lng = getIntent().getDoubleExtra("csl.map.lng", 0);
		}
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// The title bar is built and wired before the map listener is set, so the right button
		// works even if the map never loads.
		TopBarFactory.buildLocationBar(mActivity).setRightCallback(new MapNavigateClickListener(this));
		mAMap = mMapView.getMap();
		// The camera is moved only from onMapLoaded, not here, so the move is not made on a map
		// that is not ready yet.
		mAMap.setOnMapLoadedListener(this);
	}

	@Override
	public void onMapLoaded() {
		// Both coordinates being zero, whether from missing extras or an unset location, leaves
		// the map's own starting view in place; otherwise the camera centres on the point at zoom
		// 16.
		if (lat != 0 || lng != 0) {
			mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 16));
		}
	}
}
