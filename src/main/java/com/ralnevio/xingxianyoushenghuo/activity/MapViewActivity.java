package com.ralnevio.xingxianyoushenghuo.activity;

import android.os.Bundle;

import com.amap.api.maps.MapView;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;

/**
 * A screen with a map view: passes the screen's life-cycle on to the map view that mapView()
 * gives.
 */
abstract class MapViewActivity extends BaseActivity {

	abstract MapView mapView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mapView() must already return the bound view once super.onCreate has returned.
		mapView().onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView().onResume();
	}

	@Override
	protected void onPause() {
		// Pause and destroy reach the map view before the screen's own teardown, the reverse of
		// the create and resume order.
		mapView().onPause();
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView().onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		mapView().onDestroy();
		super.onDestroy();
	}
}
