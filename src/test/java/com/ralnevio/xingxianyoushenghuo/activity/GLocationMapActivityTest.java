/*
 * Tests the map place picker with the device location supplied through the system property that
 * LocationSetting reads; it is set before each test and cleared after, so no location carries over
 * into the next test. Each test opens the screen and then either taps the first row of the place
 * list or types an address into the input dialog. It then checks the result code and the extras
 * the screen sets before it finishes. The extras are read with the key names
 * GLocationBBGMapActivity defines, which this picker also fills.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.location.LocationSetting;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.ScreenTest;
import com.ralnevio.xingxianyoushenghuo.config.LocationConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Picking a place on the map: the places under the mark, or a typed address, go back to the
 * caller.
 */
public class GLocationMapActivityTest extends ScreenTest {

	@Before
	public void deviceInShanghai() {
		// The location is written as "latitude,longitude" text.
		System.setProperty(LocationSetting.PROPERTY, "31.230400,121.473700");
	}

	@After
	public void forgetTheLocation() {
		System.clearProperty(LocationSetting.PROPERTY);
	}

	private static ListView places(GLocationMapActivity screen) {
		return (ListView) screen.findViewById(R.id.glocation_poi_lv);
	}

	/**
	 * Clicks glocation_input_tv to open the input dialog, types into the latest dialog and
	 * confirms; the dialog is returned so callers can check that it closed.
	 */
	private static Dialog typeAddress(GLocationMapActivity screen, String address) {
		screen.findViewById(R.id.glocation_input_tv).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialog_input_edit)).setText(address);
		dialog.findViewById(R.id.dialog_input_confirm).performClick();
		return dialog;
	}

	@Test
	public void placeUnderTheMarkIsPickedAndReturned() throws Exception {
		GLocationMapActivity screen = open(GLocationMapActivity.class);
		ListView places = places(screen);

		// Taps row 0 through performItemClick, passing the view the adapter builds for that row.
		places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);

		// The row shows the coordinates with six decimals, while the returned latitude and
		// longitude extras use the short form, for example "31.2304" for 31.230400.
		assertTrue(texts(places.getAdapter().getView(0, null, places)).contains("31.230400,121.473700"));
		assertEquals(GLocationMapActivity.LOACTION_CODE, shadowOf(screen).getResultCode());
		Intent result = shadowOf(screen).getResultIntent();
		assertEquals("31.2304", result.getStringExtra(GLocationBBGMapActivity.DATA_SEL_LAT));
		assertEquals("121.4737", result.getStringExtra(GLocationBBGMapActivity.DATA_SEL_LNG));
		assertEquals("31.230400,121.473700", result.getStringExtra(GLocationBBGMapActivity.DATA_SEL_ADDRESS));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void deviceFixMovesTheMarkThere() throws Exception {
		// A fix set in the static LocationConfig before opening takes over from the system
		// property: the list then holds a single row with these coordinates.
		LocationConfig.latitude = 39.9042;
		LocationConfig.longitude = 116.4074;

		GLocationMapActivity screen = open(GLocationMapActivity.class);

		ListView places = places(screen);
		assertEquals(1, places.getAdapter().getCount());
		assertTrue(texts(places.getAdapter().getView(0, null, places)).contains("39.904200,116.407400"));
	}

	@Test
	public void typedAddressIsReturnedWithThePointUnderTheMark() throws Exception {
		GLocationMapActivity screen = open(GLocationMapActivity.class);

		Dialog dialog = typeAddress(screen, "人民广场东侧");

		assertFalse(dialog.isShowing());
		assertEquals(GLocationMapActivity.LOACTION_CODE, shadowOf(screen).getResultCode());
		Intent result = shadowOf(screen).getResultIntent();
		// The typed text replaces the address, while the latitude still comes from the point under
		// the mark.
		assertEquals("人民广场东侧", result.getStringExtra(GLocationBBGMapActivity.DATA_SEL_ADDRESS));
		assertEquals("31.2304", result.getStringExtra(GLocationBBGMapActivity.DATA_SEL_LAT));
	}

	@Test
	public void blankAddressClosesTheDialogAndKeepsPicking() throws Exception {
		GLocationMapActivity screen = open(GLocationMapActivity.class);

		// Whitespace only, so the input counts as blank.
		Dialog dialog = typeAddress(screen, "  ");

		assertFalse(dialog.isShowing());
		// Blank input only dismisses the dialog; the screen stays open for another pick.
		assertFalse(screen.isFinishing());
	}
}
