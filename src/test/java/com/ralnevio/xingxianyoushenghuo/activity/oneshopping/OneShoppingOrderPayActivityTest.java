/*
 * Tests payment of the cart from the balance. checkout builds the cart screen, taps its pay button
 * and hands on the intent that the cart started, so the payment screen gets the extras the cart
 * passes. The tests then check the store: the user's balance, term 3's taken count and the cart
 * row. The logged-in user starts with a balance of 50 and a cart of 2 shares of term 3.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.ScreenTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Paying the one-yuan cart from the balance, as the cart's checkout opens it.
 */
public class OneShoppingOrderPayActivityTest extends ScreenTest {

	@Before
	public void logInFirst() throws Exception {
		logIn();
	}

	/** The payment screen as the cart's checkout opens it. */
	static Intent checkout() throws Exception {
		// setup runs the cart screen through its whole start, and settle lets the cart items load
		// before the pay button is tapped.
		OneShoppingShopCartActivity cart = Robolectric.buildActivity(OneShoppingShopCartActivity.class).setup().get();
		settle();
		cart.findViewById(R.id.oneshop_cart_pay_tv).performClick();
		return shadowOf(cart).getNextStartedActivity();
	}

	private JsonObject user() {
		return server.getStore().find("users", "id", "1");
	}

	/**
	 * Payment goes through only when the balance box is checked before the submit tap.
	 */
	private OneShoppingOrderPayActivity payWithBalance() throws Exception {
		OneShoppingOrderPayActivity screen = open(OneShoppingOrderPayActivity.class, checkout());
		((CheckBox) screen.findViewById(R.id.me_balacne_box)).setChecked(true);
		screen.findViewById(R.id.submit_pay_tv).performClick();
		settle();
		return screen;
	}

	@Test
	public void payingFromTheBalanceBuysTheSharesAndShowsWhatWasBought() throws Exception {
		OneShoppingOrderPayActivity screen = payWithBalance();
		// The 2 shares cost 1 each, so the balance goes from 50 to 48, term 3's count goes from 0
		// to 2 and its cart row is removed.
		assertEquals(48.0, user().get("balance").getAsDouble(), 0.001);
		assertEquals(2, server.getStore().find("oneyuan_terms", "id", "3").get("actual_count").getAsInt());
		assertNull(server.getStore().find("oneyuan_carts", "term_id", "3"));
		assertTrue(screen.isFinishing());
		// the outcome screen it opens lists the shares bought per item
		OneShoppingOrderSuccedActivity outcome = open(OneShoppingOrderSuccedActivity.class,
				shadowOf(screen).getNextStartedActivity());
		assertTrue(texts(outcome).contains("参与同城夺宝成功"));
		List<String> rows = Rows.of((ListView) outcome.findViewById(R.id.show_attend_list));
		assertEquals(1, rows.size());
		assertTrue(rows.get(0), rows.get(0).startsWith("福州特产礼盒 2人次"));
	}

	@Test
	public void shortBalanceOffersRechargeAndPaysNothing() throws Exception {
		// A balance of 1.0 is less than the total of 2, so the screen shows its recharge layout
		// and nothing in the store changes.
		user().addProperty("balance", 1.0);
		OneShoppingOrderPayActivity screen = payWithBalance();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.nomoney_show_layout).getVisibility());
		assertEquals("抱歉,支付失败!", ShadowToast.getTextOfLatestToast());
		assertEquals(1.0, user().get("balance").getAsDouble(), 0.001);
		assertEquals(0, server.getStore().find("oneyuan_terms", "id", "3").get("actual_count").getAsInt());
		assertNotNull(server.getStore().find("oneyuan_carts", "term_id", "3"));
		assertFalse(screen.isFinishing());
	}

	@Test
	public void balanceNotChosenIsAskedFor() throws Exception {
		// Submitting without checking the balance box gives the prompt toast and leaves the
		// balance at 50.
		OneShoppingOrderPayActivity screen = open(OneShoppingOrderPayActivity.class, checkout());
		screen.findViewById(R.id.submit_pay_tv).performClick();
		settle();
		assertEquals("请选择要支付的余额!", ShadowToast.getTextOfLatestToast());
		assertEquals(50.0, user().get("balance").getAsDouble(), 0.001);
	}
}
