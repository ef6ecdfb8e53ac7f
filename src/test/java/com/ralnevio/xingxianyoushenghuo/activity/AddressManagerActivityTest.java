/*
 * Checks the address list screen after a log-in, against two seeded addresses: id 1 is the default
 * and id 2 is not. Rows are built straight from the list adapter, so each call to row gives a
 * fresh view of the adapter's current data. The "come_inf_flag" extra chooses the mode: 0 manages
 * the list, and 1 picks an address to hand back as the result.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.AddressBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The receiver addresses: the list, the default one, deleting, and picking one for an order.
 */
public class AddressManagerActivityTest extends ShoppingTest {

	private AddressManagerActivity screen;
	private ListView list;

	@Before
	public void logInFirst() throws Exception {
		logIn();
	}

	/**
	 * The intent is built by hand because the mode flag has to be on it before the screen is
	 * created.
	 */
	private void openList(int comeIn) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressManagerActivity.class);
		intent.putExtra("come_inf_flag", comeIn);
		screen = open(AddressManagerActivity.class, intent);
		list = (ListView) screen.findViewById(R.id.address_list_lv);
	}

	private View row(int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void listsTheAddressesTheDefaultFirst() throws Exception {
		openList(0);
		assertEquals(2, list.getAdapter().getCount());
		// Only the first three texts of the row are compared: the contact, the mobile and the
		// region joined with the street.
		assertEquals(Arrays.asList("王先生", "13800000001", "福建省 福州市 鼓楼区 东街口88号3栋502"), texts(row(0)).subList(0, 3));
		assertEquals(View.VISIBLE, row(0).findViewById(R.id.address_default).getVisibility());
		assertEquals(View.GONE, row(1).findViewById(R.id.address_default).getVisibility());
	}

	@Test
	public void anotherAddressBecomesTheDefault() throws Exception {
		openList(0);
		// Tapping the check image of the second row makes it the default on the server, which
		// clears the flag on the first.
		row(1).findViewById(R.id.check_img).performClick();
		settle();
		assertEquals("1", record("addresses", "address_id", "2").get("default_flag").getAsString());
		assertEquals("0", record("addresses", "address_id", "1").get("default_flag").getAsString());
		// Fresh rows built after settling show that the adapter's data changed, not only the
		// store.
		assertEquals(View.VISIBLE, row(1).findViewById(R.id.address_default).getVisibility());
		assertEquals(View.GONE, row(0).findViewById(R.id.address_default).getVisibility());
	}

	@Test
	public void deletingAnAddressRemovesIt() throws Exception {
		openList(0);
		row(1).findViewById(R.id.address_delete).performClick();
		// Nothing is removed until the confirmation dialog is accepted.
		confirmDialog();
		assertNull(record("addresses", "address_id", "2"));
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(texts(row(0)).contains("福建省 福州市 鼓楼区 东街口88号3栋502"));
	}

	@Test
	public void anAddressPickedGoesBackToTheOrder() throws Exception {
		openList(1);
		// Position and id are both 1, so the click resolves to the second address, id 2.
		list.performItemClick(row(1), 1, 1);
		assertEquals(AddressManagerActivity.ADDRESS_RESULT_CODE, shadowOf(screen).getResultCode());
		assertEquals("2", ((AddressBean) shadowOf(screen).getResultIntent().getSerializableExtra("address")).getAddress_id());
		assertTrue(screen.isFinishing());
	}
}
