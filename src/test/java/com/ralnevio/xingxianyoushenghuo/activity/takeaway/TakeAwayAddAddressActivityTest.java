/*
 * Drives the address form in its two modes, chosen by the int "code" extra. Adding passes a null
 * "entity", and editing passes a bean built from the server's takeaway_addresses store. A map pick
 * is faked by delivering a result intent that carries latitude, longitude and address as strings.
 * After saving, the tests check the stored record, the result code and the result intent. When a
 * save is refused they check the toast, that the store still holds two records, and that the
 * screen stays open.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayAddressBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Adding and editing a takeaway address: the form, the place picked on the map, the checks.
 */
public class TakeAwayAddAddressActivityTest extends TakeAwayScreenTest {

	/**
	 * Runs before each test, so every form opens with a user logged in.
	 */
	@Before
	public void signIn() throws Exception {
		logIn();
	}

	private TakeAwayAddAddressActivity openForm(int code, TakeAwayAddressBean address) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeAwayAddAddressActivity.class);
		// Both extras are always put, and entity is null in add mode.
		intent.putExtra("code", code);
		intent.putExtra("entity", address);
		return open(TakeAwayAddAddressActivity.class, intent);
	}

	/** Picks the place on the map screen the form opens. */
	private static void pickPlace(TakeAwayAddAddressActivity screen, String address) throws Exception {
		// The location row starts the map screen. started() returns that intent, so the reply can
		// be matched to the request.
		screen.findViewById(R.id.rl_loaciton).performClick();
		Intent map = started(screen);
		Intent picked = new Intent().putExtra("DATA_SEL_LAT", "26.075").putExtra("DATA_SEL_LNG", "119.296")
				.putExtra("DATA_SEL_ADDRESS", address);
		// receiveResult takes the request intent, then the result code, then the data, so 3010 is
		// delivered as the result code.
		shadowOf(screen).receiveResult(map, 3010, picked);
	}

	private static void type(TakeAwayAddAddressActivity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static void save(TakeAwayAddAddressActivity screen) throws Exception {
		// The save action is the title bar's right-hand label.
		screen.findViewById(R.id.tv_right).performClick();
		settle();
	}

	@Test
	public void aNewAddressIsKeptAndHandedBack() throws Exception {
		TakeAwayAddAddressActivity screen = openForm(TakeAwayAddAddressActivity.ADD_ADDRESS_CODE, null);
		// In add mode the phone field opens already filled, so only the place, the detail and the
		// contact are entered.
		assertEquals("13800000001", ((TextView) screen.findViewById(R.id.et_linkman_phone)).getText().toString());
		pickPlace(screen, "福州市鼓楼区南门兜");
		type(screen, R.id.et_detailaddress, "2号楼301");
		type(screen, R.id.et_linkman, "王太太");
		save(screen);

		// The record is found by its detail text, and its address and latitude must match the
		// faked map pick.
		JsonObject kept = record("takeaway_addresses", "detailaddr", "2号楼301");
		assertEquals("福州市鼓楼区南门兜", kept.get("address").getAsString());
		assertEquals("26.075", kept.get("latitude").getAsString());
		assertEquals(TakeAwayAddAddressActivity.ADD_ADDRESS_CODE, shadowOf(screen).getResultCode());
		TakeAwayAddressBean back = (TakeAwayAddressBean) shadowOf(screen).getResultIntent().getSerializableExtra("entity");
		// The bean handed back must carry the address_id the store gave the new record.
		assertEquals(kept.get("address_id").getAsInt(), back.address_id);
		assertEquals("王太太", back.contact);
	}

	@Test
	public void anEditChangesTheKeptAddress() throws Exception {
		// Gson builds the bean from stored record 2, so the form opens with the fields the store
		// holds.
		TakeAwayAddressBean address = new Gson().fromJson(record("takeaway_addresses", "address_id", "2"), TakeAwayAddressBean.class);
		TakeAwayAddAddressActivity screen = openForm(TakeAwayAddAddressActivity.UPDATE_ADDRESS_CODE, address);
		assertEquals("写字楼A座1201", ((TextView) screen.findViewById(R.id.et_detailaddress)).getText().toString());
		type(screen, R.id.et_detailaddress, "写字楼B座808");
		save(screen);

		assertEquals("写字楼B座808", record("takeaway_addresses", "address_id", "2").get("detailaddr").getAsString());
		assertEquals(TakeAwayAddAddressActivity.UPDATE_ADDRESS_CODE, shadowOf(screen).getResultCode());
		// In edit mode the result's "entity" extra is the boolean true and not a bean.
		assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("entity", false));
	}

	@Test
	public void theFormStopsAtAMissingFieldOrAWrongPhone() throws Exception {
		TakeAwayAddAddressActivity screen = openForm(TakeAwayAddAddressActivity.ADD_ADDRESS_CODE, null);
		// The checks run in a fixed order: place, then detail, then phone. Each save stops at the
		// first gap, so one field is filled before each retry.
		save(screen);
		assertEquals("请填写配送地址!", ShadowToast.getTextOfLatestToast());
		pickPlace(screen, "福州市鼓楼区南门兜");
		save(screen);
		assertEquals("请填写详细地址!", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.et_detailaddress, "2号楼301");
		// 12345 is refused as a phone, and the expected toast is read from the app's own string
		// resource.
		type(screen, R.id.et_linkman_phone, "12345");
		save(screen);
		assertEquals(screen.getString(R.string.toast_phone_invalid), ShadowToast.getTextOfLatestToast());
		// The store starts with two records, so none of the refused saves wrote anything.
		assertEquals(2, server.getStore().list("takeaway_addresses").size());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void theSameAddressAndPhoneTwiceIsRefused() throws Exception {
		TakeAwayAddAddressActivity screen = openForm(TakeAwayAddAddressActivity.ADD_ADDRESS_CODE, null);
		// This place and detail with the prefilled phone repeat stored address 福州市鼓楼区东街口88号3栋502,
		// so the save is refused.
		pickPlace(screen, "福州市鼓楼区东街口");
		type(screen, R.id.et_detailaddress, "88号3栋502");
		save(screen);
		assertEquals("配送地址与联系电话不能与先前的一致!", ShadowToast.getTextOfLatestToast());
		assertEquals(2, server.getStore().list("takeaway_addresses").size());
		assertFalse(screen.isFinishing());
	}
}
