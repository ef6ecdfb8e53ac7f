/*
 * Walks the province picker opened for a receiver address into its city list and back. The
 * province list is loaded into the application before each test, chooseFujian taps the Fujian row
 * and returns the intent it started, and the tests open CityActivity from that intent. Robolectric
 * does not pass results between activities, so each test hands the city screen's result back to
 * the province screen itself.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.data.CityBean;
import com.ralnevio.xingxianyoushenghuo.data.ProviceBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The province and city picker of a receiver address: a province, then one of its cities, go back
 * together; leaving the cities without a choice keeps the provinces open.
 */
public class ProvinceActivityTest extends ShoppingTest {

	private ProvinceActivity provinces;

	@Before
	public void openProvinces() throws Exception {
		BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
		// Set on the application before the screen opens, so the picker has provinces to list.
		app.setProviceList(app.loadProviceList());
		Intent intent = new Intent(app, ProvinceActivity.class);
		intent.putExtra(ProvinceActivity.COMEIN_FLAG, ProvinceActivity.RECEIVER_ADDRESS);
		provinces = open(ProvinceActivity.class, intent);
	}

	private Intent chooseFujian() {
		ListView list = (ListView) provinces.findViewById(R.id.provice_list);
		// The last row whose texts contain Fujian wins; with no match the index stays -1.
		int fujian = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (texts(list.getAdapter().getView(i, null, list)).toString().contains("福建")) {
				fujian = i;
			}
		}
		// No view is passed; the position doubles as the row id.
		list.performItemClick(null, fujian, fujian);
		// The intent for the city list, which the tests open and later pass back with the result.
		return started(provinces);
	}

	@Test
	public void aProvinceThenACityGoBackTogether() throws Exception {
		Intent cityIntent = chooseFujian();
		CityActivity cities = open(CityActivity.class, cityIntent);
		ListView list = (ListView) cities.findViewById(R.id.city_list);
		// Fujian has three cities in the loaded list; row 0 is Fuzhou.
		assertEquals(3, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		// The result code is RECEIVER_ADDRESS, the flag the picker was opened with, not RESULT_OK.
		assertEquals(ProvinceActivity.RECEIVER_ADDRESS, shadowOf(cities).getResultCode());
		// Passes the city screen's code and data to the province screen, which then sets its own
		// result and finishes.
		shadowOf(provinces).receiveResult(cityIntent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		Intent picked = shadowOf(provinces).getResultIntent();
		assertEquals(ProvinceActivity.RECEIVER_ADDRESS, shadowOf(provinces).getResultCode());
		assertEquals("福建省", ((ProviceBean) picked.getSerializableExtra(ProvinceActivity.PROVICE_SEL_OBJ)).getFullname());
		// The city comes back under the literal key CITY_SEL_OBJ, not a constant of either screen.
		assertEquals("福州市", ((CityBean) picked.getSerializableExtra("CITY_SEL_OBJ")).getFullName());
		assertTrue(provinces.isFinishing());
	}

	@Test
	public void leavingTheCitiesKeepsTheProvincesOpen() throws Exception {
		Intent cityIntent = chooseFujian();
		CityActivity cities = open(CityActivity.class, cityIntent);
		cities.onBackPressed();
		assertEquals(CityActivity.RESULT_NONE, shadowOf(cities).getResultCode());
		// Leaving with back gives RESULT_NONE and no data, and the province screen must stay open
		// for another choice.
		shadowOf(provinces).receiveResult(cityIntent, CityActivity.RESULT_NONE, null);
		assertTrue(!provinces.isFinishing());
	}
}
