/*
 * Reads the wallet figures after a log-in: the balance with two decimals, and the red packet,
 * recharge and spending sums with one. One test checks the red packet sum against
 * MyRedPacketActivity's total. Another removes the store's money record with id 1 before opening,
 * and the recharge sum drops to 0.0 with its record link hidden.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Test;

/**
 * My money: the balance and the sums got from red packets, recharged and spent, each with its
 * record when there is one.
 */
public class MyMoneyActivityTest extends ShoppingTest {

	@Test
	public void showsTheBalanceAndTheSums() throws Exception {
		logIn();
		MyMoneyActivity screen = open(MyMoneyActivity.class);
		assertEquals("50.00", text(screen, R.id.count_money_tv));
		assertEquals("4.7", text(screen, R.id.my_money_tv));
		assertEquals("100.0", text(screen, R.id.my_recharge_tv));
		assertEquals("54.5", text(screen, R.id.my_consumption_tv));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.look_recharge_record).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.rlayout_exchange).getVisibility());
	}

	@Test
	public void theRedPacketSumIsWhatMyRedPacketsGot() throws Exception {
		logIn();
		MyMoneyActivity wallet = open(MyMoneyActivity.class);
		MyRedPacketActivity packets = open(MyRedPacketActivity.class);
		// Compared as numbers with a 0.001 tolerance, since the two screens may format the same
		// sum differently.
		assertEquals(Double.parseDouble(text(packets, R.id.my_redpacket_total_money)),
				Double.parseDouble(text(wallet, R.id.my_money_tv)), 0.001);
	}

	@Test
	public void aSumOfNothingHidesItsRecordLink() throws Exception {
		logIn();
		// With money record 1 gone, the recharge sum is 0.0, its link is hidden and its layout is
		// disabled so it cannot be tapped.
		server.getStore().list("money_records").remove(record("money_records", "id", "1"));
		MyMoneyActivity screen = open(MyMoneyActivity.class);
		assertEquals("0.0", text(screen, R.id.my_recharge_tv));
		assertEquals(View.GONE, screen.findViewById(R.id.look_recharge_record).getVisibility());
		assertFalse(screen.findViewById(R.id.look_recharge_layout).isEnabled());
	}
}
