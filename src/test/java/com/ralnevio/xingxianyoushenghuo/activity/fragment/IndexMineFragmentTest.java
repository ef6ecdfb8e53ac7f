/*
 * Drives the mine tab the way a user reaches it, through the main screen's bottom bar, and reads
 * the tab's texts from the fragment found by its class name tag. It checks the header and counts
 * for a logged-in user and the log-in entry for a visitor. One test logs in only after the tab is
 * already open, then sends the log-in change broadcast, to check that the open tab swaps its
 * visitor views for the user's without being reopened.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.AccountScreenTest;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.LoginActivity;
import com.ralnevio.xingxianyoushenghuo.activity.MainActivity;
import com.ralnevio.xingxianyoushenghuo.activity.MyOrderActivity;

import org.junit.Test;

import java.util.List;

/**
 * The mine tab: the user's header and counts, the log-in entry for visitors, and the switch when
 * the log-in state changes.
 */
public class IndexMineFragmentTest extends AccountScreenTest {

	/**
	 * loadSystemInfo runs before the main screen opens, and the tab is reached by clicking its
	 * bottom bar item rather than built directly.
	 */
	private MainActivity openMine() throws Exception {
		loadSystemInfo();
		MainActivity main = open(MainActivity.class);
		main.findViewById(R.id.index_bottombar_mine).performClick();
		settle();
		return main;
	}

	/**
	 * The fragment is looked up by its class name as tag, so only the mine tab's views are read;
	 * if the tab has not been added the lookup gives null and this throws.
	 */
	private static List<String> mineTexts(MainActivity main) {
		return texts(main.getSupportFragmentManager().findFragmentByTag(IndexMineFragment.class.getName()).getView());
	}

	@Test
	public void loggedInUserSeesProfileAndCounts() throws Exception {
		logIn();
		MainActivity main = openMine();
		// The test waits until the coin text is shown, then reads all texts once, so every
		// assertion below sees the same state.
		settleUntil(() -> mineTexts(main).contains("50.00同城币"));
		List<String> texts = mineTexts(main);
		assertTrue(texts.contains("行闲小王"));
		assertTrue(texts.contains("福州市"));
		assertTrue(texts.contains("已签到3天"));
		assertTrue(texts.contains("35/100"));
		assertTrue(texts.contains("50.00同城币"));
		assertTrue(texts.contains("积分:120"));
	}

	@Test
	public void myOrdersOpensTheOrders() throws Exception {
		logIn();
		MainActivity main = openMine();
		main.findViewById(R.id.my_order_item).performClick();
		assertEquals(MyOrderActivity.class.getName(), startedClass(main));
	}

	@Test
	public void visitorSeesTheLogInEntryWhichOpensLogIn() throws Exception {
		MainActivity main = openMine();
		assertEquals(View.VISIBLE, main.findViewById(R.id.my_login_tv).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.my_self_info).getVisibility());
		main.findViewById(R.id.head_parent_rl).performClick();
		assertEquals(LoginActivity.class.getName(), startedClass(main));
	}

	@Test
	public void logInElsewhereSwitchesTheTabToTheUser() throws Exception {
		MainActivity main = openMine();
		logIn();
		// The tab is already open when the user logs in, so this broadcast with its action string
		// is the only event the test gives the tab to pick up the change.
		LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("csl.loginchangstate.broadcast"));
		settle();
		assertEquals(View.VISIBLE, main.findViewById(R.id.my_self_info).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.my_login_tv).getVisibility());
		assertTrue(mineTexts(main).contains("行闲小王"));
	}
}
