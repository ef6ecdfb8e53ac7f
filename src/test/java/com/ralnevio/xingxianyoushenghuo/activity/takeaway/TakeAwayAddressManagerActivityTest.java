/*
 * Opens the address list the way the order screen does. The intent carries the previous choice and
 * a delivery scope in kilometres as a string, and the user's position is fixed beforehand.
 * Deleting a row removes its server record and the row. Tapping a row within scope returns the
 * bean with ORDER_COME_IN and finishes, while a row out of scope gives a toast and the screen
 * stays. Back returns the earlier choice, and a row's edit link and the add label start the
 * address form with the matching code.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.Gson;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.config.LocationConfig;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayAddressBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The user's takeaway addresses as the order screen opens them: listing, choosing, deleting,
 * and the ways to the add and edit screen.
 */
public class TakeAwayAddressManagerActivityTest extends TakeAwayScreenTest {

	@Before
	public void userInTown() throws Exception {
		logIn();
		// These coordinates fix the range check. With them, scope "3" lets row 0 be chosen and
		// scope "1" refuses it.
		LocationConfig.latitude = 26.08;
		LocationConfig.longitude = 119.30;
	}

	/** Opens the list as the order screen does, for a shop delivering within scope kilometres. */
	private TakeAwayAddressManagerActivity openList(TakeAwayAddressBean chosen, String scope) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeAwayAddressManagerActivity.class);
		intent.putExtra("entity", chosen);
		intent.putExtra("scope", scope);
		return open(TakeAwayAddressManagerActivity.class, intent);
	}

	private static ListView rows(TakeAwayAddressManagerActivity screen) {
		return (ListView) screen.findViewById(R.id.address_lv);
	}

	@Test
	public void anAddressIsChosenForTheOrderAndOneIsDeleted() throws Exception {
		TakeAwayAddressManagerActivity screen = openList(null, "3");
		List<String> shown = texts(screen);
		assertTrue(shown.toString(), shown.contains("福州市台江区万达广场写字楼A座1201"));
		assertTrue(shown.contains("福州市鼓楼区东街口88号3栋502"));

		// Row 1 holds address 1 and row 0 holds address 2, so the list is not in id order.
		// Deleting row 1 leaves only address 2.
		rows(screen).getChildAt(1).findViewById(R.id.tv_address_delete).performClick();
		settle();
		assertNull(record("takeaway_addresses", "address_id", "1"));
		// The adapter drops to one row without the screen being reopened.
		assertEquals(1, rows(screen).getAdapter().getCount());

		// tapRow goes through the list's item click, and the chosen bean comes back under
		// "entity".
		tapRow(rows(screen), 0);
		assertEquals(TakeAwayAddressManagerActivity.ORDER_COME_IN, shadowOf(screen).getResultCode());
		TakeAwayAddressBean chosen = (TakeAwayAddressBean) shadowOf(screen).getResultIntent().getSerializableExtra("entity");
		assertEquals(2, chosen.address_id);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void anAddressOutOfTheShopsRangeCannotBeChosen() throws Exception {
		TakeAwayAddressManagerActivity screen = openList(null, "1");
		tapRow(rows(screen), 0);
		assertEquals("不在配送范围内,请选择配送范围内的地址!", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void backHandsTheAddressChosenBeforeAgain() throws Exception {
		TakeAwayAddressBean before = new Gson().fromJson(record("takeaway_addresses", "address_id", "1"), TakeAwayAddressBean.class);
		TakeAwayAddressManagerActivity screen = openList(before, "3");
		// Leaving with back without tapping a row still returns ORDER_COME_IN, carrying the bean
		// passed in, here address 1.
		screen.onBackPressed();
		assertEquals(TakeAwayAddressManagerActivity.ORDER_COME_IN, shadowOf(screen).getResultCode());
		assertEquals(1, ((TakeAwayAddressBean) shadowOf(screen).getResultIntent().getSerializableExtra("entity")).address_id);
	}

	@Test
	public void editAndAddOpenTheAddressForm() throws Exception {
		TakeAwayAddressManagerActivity screen = openList(null, "3");
		// Row 0 holds address 2, so the form must open in update mode with that bean.
		rows(screen).getChildAt(0).findViewById(R.id.tv_address_edit).performClick();
		Intent edit = started(screen);
		assertEquals(TakeAwayAddAddressActivity.UPDATE_ADDRESS_CODE, edit.getIntExtra("code", 0));
		assertEquals(2, ((TakeAwayAddressBean) edit.getSerializableExtra("entity")).address_id);

		screen.findViewById(R.id.tv_add_address).performClick();
		assertEquals(TakeAwayAddAddressActivity.ADD_ADDRESS_CODE, started(screen).getIntExtra("code", 0));
	}
}
