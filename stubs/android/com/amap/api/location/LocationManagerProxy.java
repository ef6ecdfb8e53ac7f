/*
 * Stand-in for AMap's LocationManagerProxy (the device's location service can't be had here). A
 * location request is answered once, on the main thread, with the point of LocationSetting (the
 * xingxian.location setting, else a fixed point); a setting that holds no valid pair is answered
 * with error code 1 instead.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationManagerProxy {

	private static LocationManagerProxy sInstance;

	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private boolean mGpsEnable = true;

	private LocationManagerProxy() {
	}

	public static synchronized LocationManagerProxy getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new LocationManagerProxy();
		}
		return sInstance;
	}

	public void setGpsEnable(boolean enable) {
		mGpsEnable = enable;
	}

	public void requestLocationData(final String provider, long minTime, float minDistance,
			final AMapLocationListener listener) {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				double[] point = LocationSetting.read();
				AMapLocation location;
				if (point == null) {
					location = new AMapLocation(provider,
							new AMapLocException(AMapLocException.ERROR_CODE_INVALID_SETTING));
				} else {
					location = new AMapLocation(provider,
							new AMapLocException(AMapLocException.ERROR_CODE_NONE));
					location.setLatitude(point[0]);
					location.setLongitude(point[1]);
					location.setTime(System.currentTimeMillis());
				}
				listener.onLocationChanged(location);
			}
		});
	}
}
