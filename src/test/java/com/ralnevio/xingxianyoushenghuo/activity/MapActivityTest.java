/*
 * Tests the map screen and navigation from it. The place comes in as latitude, longitude and
 * csl.map.lbs extras, and the device's location is held in the static LocationConfig fields, which
 * deviceAt sets before the screen opens. centre reads the camera target of the MapView. Pressing
 * iv_right starts SimpleGPSNaviActivity toward the place, shows the no-start toast when no device
 * fix is set, or shows the no-place toast when the screen was opened without a place.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.ScreenTest;
import com.ralnevio.xingxianyoushenghuo.config.LocationConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The map of a place, and navigating there from the device's location.
 */
public class MapActivityTest extends ScreenTest {

	/** The device's location as MainActivity keeps it from its location answer. */
	private static void deviceAt(double latitude, double longitude) {
		// The fields are static, so the value applies to any screen opened afterwards.
		LocationConfig.latitude = latitude;
		LocationConfig.longitude = longitude;
	}

	/** The map of the place, as the product and shop screens open it. */
	private MapActivity openPlace(double latitude, double longitude) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class);
		// The coordinates go as double extras, and lbs false asks for the place rather than the
		// device.
		intent.putExtra("csl.map.lat", latitude);
		intent.putExtra("csl.map.lng", longitude);
		intent.putExtra("csl.map.lbs", false);
		return open(MapActivity.class, intent);
	}

	private static LatLng centre(MapActivity screen) {
		return ((MapView) screen.findViewById(R.id.map_view)).getMap().getCameraPosition().target;
	}

	@Test
	public void placeIsCentredAndNavigationStartsThere() throws Exception {
		deviceAt(31.2200, 121.4500);
		MapActivity screen = openPlace(31.2304, 121.4737);

		screen.findViewById(R.id.iv_right).performClick();

		// The camera must sit on the place within 1e-9 degrees.
		assertEquals(31.2304, centre(screen).latitude, 1e-9);
		assertEquals(121.4737, centre(screen).longitude, 1e-9);
		Intent navi = shadowOf(screen).getNextStartedActivity();
		assertEquals(SimpleGPSNaviActivity.class.getName(), navi.getComponent().getClassName());
		// The navigation screen gets the coordinates back as strings.
		assertEquals("31.2304", navi.getStringExtra("csl.map.lat"));
		assertEquals("121.4737", navi.getStringExtra("csl.map.lng"));
	}

	@Test
	public void deviceMapIsCentredOnTheDevice() throws Exception {
		deviceAt(30.5728, 104.0668);
		// With lbs true and no place given, the map centres on the device's location.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class).putExtra("csl.map.lbs", true);

		MapActivity screen = open(MapActivity.class, intent);

		assertEquals(30.5728, centre(screen).latitude, 1e-9);
		assertEquals(104.0668, centre(screen).longitude, 1e-9);
	}

	@Test
	public void withoutADeviceFixNavigationWaitsForTheGps() throws Exception {
		// No deviceAt here, so the test depends on LocationConfig holding no fix.
		MapActivity screen = openPlace(31.2304, 121.4737);

		screen.findViewById(R.id.iv_right).performClick();

		assertEquals(screen.getString(R.string.toast_gps_has_no_start), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void withoutAPlaceThereIsNothingToNavigateTo() throws Exception {
		deviceAt(31.2200, 121.4500);
		// Opened with no place extras while a device fix is set, so the toast is about the missing
		// destination.
		MapActivity screen = open(MapActivity.class);

		screen.findViewById(R.id.iv_right).performClick();

		assertEquals(screen.getString(R.string.toast_gps_null), ShadowToast.getTextOfLatestToast());
	}
}
