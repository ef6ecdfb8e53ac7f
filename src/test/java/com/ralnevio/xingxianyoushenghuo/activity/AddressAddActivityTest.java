/*
 * Exercises the address form against the test server after a log-in. Fields are typed straight
 * into the EditTexts, the region comes from a faked ProvinceActivity result, and the title bar's
 * save posts the form. The saved record is then read back from the server's "addresses" list. The
 * store starts with two addresses, which the edit test and the refused-form test rely on when they
 * count the list.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.data.ProviceBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The address form: a new address with the region picked, an address edited, and a form left
 * incomplete.
 */
public class AddressAddActivityTest extends ShoppingTest {

	/**
	 * Set by each test before the helpers below run; they all read their views from it.
	 */
	private AddressAddActivity screen;

	@Before
	public void logInFirst() throws Exception {
		logIn();
	}

	private void type(int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private void save() throws InterruptedException {
		// Settling lets the save request finish before the test reads the store.
		screen.findViewById(R.id.tv_right).performClick();
		settle();
	}

	/** Picks 福建省 福州市 as the province picker answers. */
	private void pickFuzhou() {
		// Tapping the region field must start ProvinceActivity, and the intent it started is
		// reused when the answer is delivered.
		screen.findViewById(R.id.address_area_tv).performClick();
		Intent picker = started(screen);
		assertEquals(ProvinceActivity.class.getName(), picker.getComponent().getClassName());
		ProviceBean fujian = null;
		// Searches the application's province list by full name. If none matches, fujian stays
		// null and the getCity call below throws a NullPointerException.
		for (ProviceBean province : ((BaseApplication) RuntimeEnvironment.getApplication()).getProviceList()) {
			if ("福建省".equals(province.getFullname())) {
				fujian = province;
			}
		}
		Intent answer = new Intent();
		answer.putExtra(ProvinceActivity.PROVICE_SEL_OBJ, fujian);
		// Takes the first city of the province; the area-text assertion in the test expects it to
		// be the one shown after the province.
		answer.putExtra("CITY_SEL_OBJ", fujian.getCity().get(0));
		// RECEIVER_ADDRESS is passed as the result code, and the intent that started the picker
		// serves as the request, as if the picker had returned.
		shadowOf(screen).receiveResult(picker, ProvinceActivity.RECEIVER_ADDRESS, answer);
	}

	private JsonObject lastAddress() {
		// New records are appended, so the last element is the one just saved; an empty list would
		// throw.
		return server.getStore().list("addresses").get(server.getStore().list("addresses").size() - 1).getAsJsonObject();
	}

	@Test
	public void aNewAddressIsSavedWithItsRegion() throws Exception {
		screen = open(AddressAddActivity.class);
		type(R.id.address_contact_et, "陈女士");
		type(R.id.address_mobile_et, "13900000003");
		pickFuzhou();
		assertEquals("福建省 福州市", ((TextView) screen.findViewById(R.id.address_area_tv)).getText().toString());
		type(R.id.address_detail_et, "三坊七巷1号");
		save();
		JsonObject saved = lastAddress();
		assertEquals("陈女士", saved.get("contact").getAsString());
		assertEquals("福建省", saved.get("province").getAsString());
		assertEquals("福州市", saved.get("city").getAsString());
		assertEquals("三坊七巷1号", saved.get("address").getAsString());
		// The form reports SAVE_ADDRESS_CODE as its result before it finishes.
		assertEquals(AddressAddActivity.SAVE_ADDRESS_CODE, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void anAddressEditedIsSaved() throws Exception {
		AddressManagerActivity addresses = open(AddressManagerActivity.class);
		android.widget.ListView list = (android.widget.ListView) addresses.findViewById(R.id.address_list_lv);
		// Builds row 1 through the adapter and taps its edit view, which starts the form with
		// address id 2 preloaded.
		list.getAdapter().getView(1, null, list).findViewById(R.id.address_edit).performClick();
		screen = open(AddressAddActivity.class, started(addresses));
		assertEquals("万达广场写字楼A座1201", ((EditText) screen.findViewById(R.id.address_detail_et)).getText().toString());
		type(R.id.address_detail_et, "万达广场写字楼B座808");
		save();
		JsonObject edited = record("addresses", "address_id", "2");
		assertEquals("万达广场写字楼B座808", edited.get("address").getAsString());
		// The district was not touched on the form, so it must survive the edit; the count staying
		// at two shows the edit updated the record rather than adding one.
		assertEquals("台江区", edited.get("district").getAsString());
		assertEquals(2, server.getStore().list("addresses").size());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aFormWithoutRegionIsNotSent() throws Exception {
		screen = open(AddressAddActivity.class);
		type(R.id.address_contact_et, "陈女士");
		type(R.id.address_mobile_et, "13900000003");
		type(R.id.address_detail_et, "三坊七巷1号");
		save();
		// The region check stops the save before any request, so the store keeps its two entries
		// and the form stays open.
		assertEquals("请选择所在地区!", ShadowToast.getTextOfLatestToast());
		assertEquals(2, server.getStore().list("addresses").size());
		assertTrue(!screen.isFinishing());
	}
}
