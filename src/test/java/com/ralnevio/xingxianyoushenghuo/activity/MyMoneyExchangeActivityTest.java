/*
 * Reaches the exchange screen the way a user does, through the wallet's exchange row, then submits
 * amounts through exchange and reads the user record from the store. The default direction turns
 * points into balance; checking money_to_jfen_rb turns balance into points. From 120 points and a
 * balance of 50, 100 points give 1 balance and 1 balance gives 100 points. Some bad amounts are
 * refused on the screen with a toast, and the server refuses points the user lacks.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The exchange of points for balance and of balance for points, with the screen's own checks
 * before it asks the server.
 */
public class MyMoneyExchangeActivityTest extends ShoppingTest {

	private MyMoneyExchangeActivity screen;
	/**
	 * Read after each submit to see what the server changed in points (jifen) and balance.
	 */
	private JsonObject user;

	@Before
	public void openExchange() throws Exception {
		logIn();
		MyMoneyActivity money = open(MyMoneyActivity.class);
		money.findViewById(R.id.rlayout_exchange).performClick();
		Intent intent = started(money);
		// Opened with the intent the wallet started, so it gets whatever extras the wallet passes.
		screen = open(MyMoneyExchangeActivity.class, intent);
		user = record("users", "id", "1");
	}

	private void exchange(String count) throws InterruptedException {
		((EditText) screen.findViewById(R.id.input_exchange_et)).setText(count);
		screen.findViewById(R.id.exchange_submit_tv).performClick();
		// Lets the request and reply finish before the record and the screen are checked.
		settle();
	}

	@Test
	public void pointsBecomeBalance() throws Exception {
		exchange("100");
		// 100 points give 1 balance: 120 - 100 = 20 points and 50 + 1 = 51 balance, shown in the
		// label and in the notice popup.
		assertEquals(20, user.get("jifen").getAsInt());
		assertEquals(51.0, user.get("balance").getAsDouble(), 0.001);
		assertEquals("当前同城币: 51", ((TextView) screen.findViewById(R.id.money_has_tv)).getText().toString());
		assertEquals("您已兑换1同城币",
				((TextView) screen.noticePopupWindow.getContentView().findViewById(R.id.get_tv)).getText().toString());
		screen.onBackPressed();
		// After an exchange, both back and the back arrow finish with result code 1010, which
		// tells the wallet to refresh.
		assertEquals(1010, shadowOf(screen).getResultCode());
	}

	@Test
	public void backArrowAfterAnExchangeTellsTheWalletToRefresh() throws Exception {
		exchange("100");
		screen.findViewById(R.id.iv_left).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(1010, shadowOf(screen).getResultCode());
	}

	@Test
	public void exchangeRecordsOpenTheRecordsScreen() throws Exception {
		screen.findViewById(R.id.tv_right).performClick();
		assertEquals(MyMoneyExchangeResultActivity.class.getName(), started(screen).getComponent().getClassName());
	}

	@Test
	public void pointsNotAWholeNumberOfUnitsAreRefused() throws Exception {
		// 150 is not a whole multiple of the 100-point unit, so the screen refuses it and the
		// points stay at 120.
		exchange("150");
		assertEquals("请按兑换规则重新输入要兑换的积分,积分兑换为整数倍进行兑换!", ShadowToast.getTextOfLatestToast());
		assertEquals(120, user.get("jifen").getAsInt());
	}

	@Test
	public void balanceBeyondWhatTheUserHasIsRefused() throws Exception {
		((RadioButton) screen.findViewById(R.id.money_to_jfen_rb)).setChecked(true);
		// 60 exceeds the balance of 50, so the screen refuses it and the balance stays 50.
		exchange("60");
		assertEquals("超出兑换范围,您没有那么多同城币", ShadowToast.getTextOfLatestToast());
		assertEquals(50.0, user.get("balance").getAsDouble(), 0.001);
	}

	@Test
	public void balanceBecomesPoints() throws Exception {
		((RadioButton) screen.findViewById(R.id.money_to_jfen_rb)).setChecked(true);
		exchange("2");
		// 2 balance give 200 points: 120 + 200 = 320 points and 50 - 2 = 48 balance.
		assertEquals(320, user.get("jifen").getAsInt());
		assertEquals(48.0, user.get("balance").getAsDouble(), 0.001);
		assertEquals("您已兑换200积分",
				((TextView) screen.noticePopupWindow.getContentView().findViewById(R.id.get_tv)).getText().toString());
	}

	@Test
	public void pointsTheUserLacksAreRefusedByTheServer() throws Exception {
		// 200 passes the screen's multiple check, but the user has only 120 points, so the server
		// refuses and the points stay 120.
		exchange("200");
		assertEquals("兑换失败,请稍后再试!", ShadowToast.getTextOfLatestToast());
		assertEquals(120, user.get("jifen").getAsInt());
	}
}
