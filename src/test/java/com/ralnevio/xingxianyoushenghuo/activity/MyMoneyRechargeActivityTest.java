/*
 * Drives the recharge screen, the unpaid deposit order it creates and the hand-off to payment.
 * Each test logs in, loads the system info and opens the screen. An amount is picked by focusing
 * its grid cell, and the bottom bar submits. Results are read from the "deposit_orders" list in
 * the fake server store. PayTask's static paid flag sets the payment outcome and is reset after
 * each test so it does not leak into the next one. The tall-screen qualifier makes the grid lay
 * out every cell, because getChildAt only returns views that are laid out.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Recharging the balance: choosing an amount and a pay way makes an unpaid recharge order and hands
 * it to the payment.
 * (A tall screen, so that every amount is laid out.)
 */
@Config(qualifiers = "h1200dp")
public class MyMoneyRechargeActivityTest extends ShoppingTest {

	/**
	 * Set fresh before each test by openRecharge.
	 */
	private MyMoneyRechargeActivity screen;

	@Before
	public void openRecharge() throws Exception {
		logIn();
		loadSystemInfo();
		screen = open(MyMoneyRechargeActivity.class);
	}

	@After
	public void unpaid() {
		// The flag is static and shared by all tests in the run, so it is cleared every time.
		PayTask.setPaid(false);
	}

	/**
	 * Focusing the cell's input is what selects an amount. As the tests show, position 1 gives
	 * "20.00", 4 gives "100.00", and 5 is the cell that takes a typed amount.
	 */
	private void chooseAmount(int position) {
		GridView amounts = (GridView) screen.findViewById(R.id.select_rechMoney_gv);
		amounts.getChildAt(position).findViewById(R.id.input_money_et).requestFocus();
	}

	private JsonObject depositOrder() {
		// Returns null while no order exists, otherwise the first one stored.
		return server.getStore().list("deposit_orders").size() == 0 ? null
				: server.getStore().list("deposit_orders").get(0).getAsJsonObject();
	}

	@Test
	public void aRechargeNotPaidIsSaidToHaveFailed() throws Exception {
		chooseAmount(1);
		screen.findViewById(R.id.bottom_bar_view).performClick();
		settle();
		JsonObject order = depositOrder();
		// No pay way was picked, so the order carries the default "alipay".
		assertEquals("alipay", order.get("pay_type").getAsString());
		assertEquals("20.00", order.get("money").getAsString());
		// PayTask's flag is false here, so the payment fails, the failure dialog appears and the
		// screen stays open.
		assertTrue(dialogMessage().contains("充值失败!"));
		assertTrue(!screen.isFinishing());
	}

	@Test
	public void aPaidRechargeClosesTheScreen() throws Exception {
		PayTask.setPaid(true);
		chooseAmount(4);
		screen.findViewById(R.id.bottom_bar_view).performClick();
		settle();
		// The screen finishes only after a delay; advancing the main looper one second lets that
		// delayed finish run before the assertion.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("100.00", depositOrder().get("money").getAsString());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void anAmountTypedInGoesToTheOrder() throws Exception {
		chooseAmount(5);
		((EditText) ((GridView) screen.findViewById(R.id.select_rechMoney_gv)).getChildAt(5)
				.findViewById(R.id.input_money_et)).setText("35");
		ListView payWays = (ListView) screen.findViewById(R.id.pay_way_list);
		// Position 1 of the pay-way list switches the order to "weixin".
		payWays.performItemClick(payWays.getChildAt(1), 1, 1);
		screen.findViewById(R.id.bottom_bar_view).performClick();
		settle();
		assertEquals("weixin", depositOrder().get("pay_type").getAsString());
		assertEquals("35.00", depositOrder().get("money").getAsString());
	}

	@Test
	public void noAmountChosenAsksForOne() throws Exception {
		// Nothing was focused, so submitting only shows a toast; no order is stored and the bottom
		// bar stays visible.
		screen.findViewById(R.id.bottom_bar_view).performClick();
		assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.getStore().list("deposit_orders").size());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.bottom_bar_view).getVisibility());
	}
}
