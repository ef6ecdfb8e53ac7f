/*
 * Tests the main screen: a bottom tab bar built from the system_info "bottom" array, which
 * loadSystemInfo loads before the screen opens. shown finds a fragment by its class name as the
 * tag and checks that it is visible. Some tests rewrite tab titles and locations in the store
 * before loading, send a connectivity broadcast with no active network to show or hide the offline
 * notice, and press back twice to leave the app.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.AccountScreenTest;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.fragment.IndexHomeFragment;
import com.ralnevio.xingxianyoushenghuo.activity.fragment.IndexMineFragment;
import com.ralnevio.xingxianyoushenghuo.cache.AppCacheStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The main screen: the four bottom tabs from the system info and back twice to leave.
 */
public class MainActivityTest extends AccountScreenTest {

	private static boolean shown(MainActivity main, Class<?> fragment) {
		// Fragments are tagged with their fully qualified class names.
		Fragment f = main.getSupportFragmentManager().findFragmentByTag(fragment.getName());
		return f != null && f.isVisible();
	}

	private static boolean back(MainActivity main) {
		// Sends a key-down back event straight to onKeyDown.
		return main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void startsOnHomeAndMineTabSwitchesToMine() throws Exception {
		loadSystemInfo();
		MainActivity main = open(MainActivity.class);
		assertTrue(shown(main, IndexHomeFragment.class));
		main.findViewById(R.id.index_bottombar_mine).performClick();
		settle();
		assertTrue(shown(main, IndexMineFragment.class));
		assertFalse(shown(main, IndexHomeFragment.class));
	}

	@Test
	public void bottomTabsTakeTheServersTitlesAndPlaces() throws Exception {
		// Entry 3 of "bottom" is the mine tab; it gets a new title and location 1, and home moves
		// to location 4.
		JsonObject mine = server.getStore().object("system_info").getAsJsonArray("bottom").get(3).getAsJsonObject();
		mine.addProperty("title", "个人中心");
		mine.addProperty("location", 1);
		JsonObject home = server.getStore().object("system_info").getAsJsonArray("bottom").get(0).getAsJsonObject();
		home.addProperty("location", 4);
		// The store is edited before loadSystemInfo, so the screen sees the changed tabs.
		loadSystemInfo();
		MainActivity main = open(MainActivity.class);
		// Tabs follow their locations: mine moves from fourth to first and home from first to
		// last.
		assertEquals(Arrays.asList("个人中心", "发现", "论坛", "首页"), texts(main.findViewById(R.id.bottombar_group)));
		// the first tab is the one shown first
		assertTrue(shown(main, IndexMineFragment.class));
		// The first tab by location is also the checked radio button.
		assertEquals(R.id.index_bottombar_mine, ((RadioGroup) main.findViewById(R.id.bottombar_group)).getCheckedRadioButtonId());
	}

	@Test
	public void lostNetworkIsToldOnTheHomeTabButNotOverTheMineTab() throws Exception {
		loadSystemInfo();
		// The cached flag is set to false so the offline notice is allowed to show.
		AppCacheStore.put("CACHE_NO_NET_ISCANCEL", false);
		MainActivity main = open(MainActivity.class);
		// A null active network means no connection; the broadcast makes the screen check again.
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		settle();
		assertEquals(View.VISIBLE, main.findViewById(R.id.parent_layout).getVisibility());
		// After switching to mine, the same broadcast hides the notice instead.
		main.findViewById(R.id.index_bottombar_mine).performClick();
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		settle();
		assertEquals(View.GONE, main.findViewById(R.id.parent_layout).getVisibility());
	}

	@Test
	public void backTwiceLeavesTheApp() throws Exception {
		loadSystemInfo();
		MainActivity main = open(MainActivity.class);
		// The first back only shows the exit toast and keeps the app open.
		back(main);
		assertFalse(main.isFinishing());
		assertEquals(main.getString(R.string.toast_exit_app), ShadowToast.getTextOfLatestToast());
		back(main);
		assertTrue(main.isFinishing());
	}

	@Test
	public void secondBackAfterTwoSecondsOnlyAsksAgain() throws Exception {
		loadSystemInfo();
		MainActivity main = open(MainActivity.class);
		back(main);
		// Waiting 2100 ms, past the two-second window, makes the second back count as a first
		// press again: a second toast and no exit.
		settleFor(2100);
		back(main);
		assertFalse(main.isFinishing());
		assertEquals(2, ShadowToast.shownToastCount());
	}
}
