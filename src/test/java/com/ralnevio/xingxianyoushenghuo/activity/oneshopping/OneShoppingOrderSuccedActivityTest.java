/*
 * Tests the outcome screen for a payment that fails on the server: term 3 is filled between
 * checkout and submit, and the test checks the failure text and the balance left unchanged.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.ScreenTest;

import org.junit.Before;
import org.junit.Test;

/**
 * The outcome of a one-yuan payment, as the payment screen opens it (what was bought is checked
 * with the payment, OneShoppingOrderPayActivityTest).
 */
public class OneShoppingOrderSuccedActivityTest extends ScreenTest {

	@Before
	public void logInFirst() throws Exception {
		logIn();
	}

	@Test
	public void termFilledMeanwhileMakesTheWholePaymentFail() throws Exception {
		OneShoppingOrderPayActivity pay = open(OneShoppingOrderPayActivity.class,
				OneShoppingOrderPayActivityTest.checkout());
		// Term 3 needs 10 shares, so 10 taken leaves no room for the 2 shares in the cart; no part
		// of the payment goes through and the balance stays at 50.
		server.getStore().find("oneyuan_terms", "id", "3").addProperty("actual_count", 10);
		((CheckBox) pay.findViewById(R.id.me_balacne_box)).setChecked(true);
		pay.findViewById(R.id.submit_pay_tv).performClick();
		settle();
		OneShoppingOrderSuccedActivity screen = open(OneShoppingOrderSuccedActivity.class,
				shadowOf(pay).getNextStartedActivity());
		assertTrue(texts(screen).contains("参与同城夺宝失败"));
		assertEquals(50.0, server.getStore().find("users", "id", "1").get("balance").getAsDouble(), 0.001);
	}
}
