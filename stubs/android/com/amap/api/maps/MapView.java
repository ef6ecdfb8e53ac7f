/*
 * Stand-in for AMap's MapView (the map renderer can't be had here): a view that draws nothing.
 * It holds its AMap and tells the map's listeners, the first time the view gets a size, that the
 * map is loaded and the camera has settled.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private final AMap mMap;
	private boolean mReady;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mMap = new AMap(this);
	}

	public AMap getMap() {
		return mMap;
	}

	/**
	 * Empty here; the real MapView's lifecycle calls drive its map renderer.
	 */
	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (!mReady && w > 0 && h > 0) {
			mReady = true;
			post(new Runnable() {
				@Override
				public void run() {
					mMap.onViewReady();
				}
			});
		}
	}
}
