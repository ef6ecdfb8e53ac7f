/*
 * Stand-in for AMap's GeocodeSearch (AMap's geocoding service can't be had here). Asked what lies
 * at a point, it answers from the point itself, with no outside service: one place whose title is
 * the point's "latitude,longitude" (six decimals), with an empty snippet. The answer comes on the
 * main thread with result code 0, as the service's answers do.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeocodeSearch {

	public interface OnGeocodeSearchListener {
		void onGeocodeSearched(GeocodeResult result, int resultCode);

		void onRegeocodeSearched(RegeocodeResult result, int resultCode);
	}

	/** Coordinate type of AMap's own points. */
	public static final String AMAP = "autonavi";

	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private OnGeocodeSearchListener mListener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		mListener = listener;
	}

	public void getFromLocationAsyn(final RegeocodeQuery query) {
		final OnGeocodeSearchListener listener = mListener;
		if (listener == null) {
			return;
		}
		LatLonPoint point = query.getPoint();
		String title = String.format(Locale.US, "%.6f,%.6f", point.getLatitude(), point.getLongitude());
		List<PoiItem> pois = new ArrayList<PoiItem>();
		pois.add(new PoiItem(title, point, title, ""));
		final RegeocodeResult result = new RegeocodeResult(query, new RegeocodeAddress(pois));
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onRegeocodeSearched(result, 0);
			}
		});
	}
}
