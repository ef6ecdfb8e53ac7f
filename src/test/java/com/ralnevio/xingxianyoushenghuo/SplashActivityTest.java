/*
 * Drives the start screen with Robolectric against the test server that the base class holds. Each
 * test seeds saved preferences or the server's system-info record, opens SplashActivity, and waits
 * with settleUntil for the background work to settle. It then checks which screen was started and
 * whether the splash finished. The first-open flag lives in the splash preferences under the HTTP
 * cache path plus "_first_open". When it is false the start goes to MainActivity, and tests that
 * leave it unset see the guide. The push test follows the whole chain from the notification's
 * intent through the splash and main screens to the product.
 */
package com.ralnevio.xingxianyoushenghuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.activity.MainActivity;
import com.ralnevio.xingxianyoushenghuo.activity.ProdDetailsActivity;
import com.ralnevio.xingxianyoushenghuo.activity.UserGuideActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

/**
 * The start screen: the system info, the automatic log-in with the saved name and password, and
 * where it goes next.
 */
public class SplashActivityTest extends AccountScreenTest {

	/** A user who logged in before: saved user, name and password, but not logged in yet. */
	private void savedUser() throws Exception {
		// Clearing the login bean after logging in keeps the saved name and password in
		// preferences but leaves no live session, so the splash has to perform the automatic
		// log-in itself.
		logInSaved();
		app().setLoginBean(null);
	}

	@Test
	public void firstOpenLogsSavedUserInLoadsSystemInfoAndShowsGuide() throws Exception {
		savedUser();
		SplashActivity splash = open(SplashActivity.class);
		// Waits on both conditions so that neither assertion below can run before its own work has
		// landed.
		settleUntil(() -> "1".equals(app().getLoginUserId()) && peekStarted(splash) != null);
		assertEquals("1", app().getLoginUserId());
		assertNotNull(app().getHomeResult());
		// The count of four matches the bottom menu entries the test server returns, which shows
		// the system info was parsed and not only requested.
		assertEquals(4, app().getHomeResult().getmBottomMenuList().size());
		assertEquals(UserGuideActivity.class.getName(), startedClass(splash));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void passwordChangedElsewhereLogsTheSavedUserOut() throws Exception {
		savedUser();
		// Changing the password in the server's record after it was saved makes the automatic
		// log-in with the saved one fail.
		storedUser().addProperty("password", "changed1");
		open(SplashActivity.class);
		// The wait ends only once the saved user entry is gone from preferences, which marks the
		// log-out.
		settleUntil(() -> app().getUserPreference(app()).getObject("APP_USER_KEY") == null);
		assertNull(app().getLoginBean());
		assertNull(app().getUserPreference(app()).getObject("APP_USER_KEY"));
	}

	@Test
	public void laterOpensGoStraightToMain() throws Exception {
		// The key must be built exactly as the splash builds it, or the flag is not seen and the
		// guide opens instead.
		app().getSplashPreference(app()).putBoolean(app().getHttpCachePath() + "_first_open", false);
		SplashActivity splash = open(SplashActivity.class);
		settleUntil(() -> peekStarted(splash) != null);
		assertEquals(MainActivity.class.getName(), startedClass(splash));
	}

	@Test
	public void openedPushOfAProductStartsTheAppThroughMainAtTheProduct() throws Exception {
		app().getSplashPreference(app()).putBoolean(app().getHttpCachePath() + "_first_open", false);
		// The next activity started by the notification is fed to the splash below, so the test
		// follows the app's own launch path rather than building an intent by hand.
		JPushInterface.openNotification(app(), "{\"type\":\"1\",\"id\":\"11\"}");
		settle();
		SplashActivity splash = open(SplashActivity.class, shadowOf(app()).getNextStartedActivity());
		settleUntil(() -> peekStarted(splash) != null);
		// The intent the splash started is handed to MainActivity, which must then start
		// ProdDetailsActivity with id "11" from the payload.
		MainActivity main = open(MainActivity.class, started(splash));
		Intent product = started(main);
		assertEquals(ProdDetailsActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("11", product.getStringExtra(ProdDetailsActivity.PROD_ID_KEY));
	}

	/** A start-up ad running for another hour, its picture at a place that has none. */
	private void startAd(long endInSeconds) {
		// Edits the system-info record inside the server's store, so the change shows in the next
		// response.
		JsonObject ad = server.getStore().object("system_info").getAsJsonObject("startad");
		ad.addProperty("picture", server.getAddress().replaceAll("/openapi/.*", "/ad/start.jpg"));
		// The end time is in Unix seconds as a string: now in milliseconds divided by 1000, plus
		// the offset. 3600 keeps the ad running an hour, and -60 ended it a minute ago.
		ad.addProperty("end_time", String.valueOf(System.currentTimeMillis() / 1000 + endInSeconds));
	}

	@Test
	public void startAdShowsWithSkipButtonAndMovesOnAfterThreeSeconds() throws Exception {
		startAd(3600);
		SplashActivity splash = open(SplashActivity.class);
		View skip = splash.findViewById(R.id.splash_over_btn);
		settleUntil(() -> skip.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, skip.getVisibility());
		// 3100 ms is just over three seconds, leaving a margin for the timer that moves on.
		settleFor(3100);
		assertTrue(splash.isFinishing());
		assertEquals(UserGuideActivity.class.getName(), startedClass(splash));
	}

	@Test
	public void skipButtonMovesOnAtOnce() throws Exception {
		startAd(3600);
		SplashActivity splash = open(SplashActivity.class);
		View skip = splash.findViewById(R.id.splash_over_btn);
		settleUntil(() -> skip.getVisibility() == View.VISIBLE);
		// The start is checked without settling, so the skip has to start the next screen at once.
		skip.performClick();
		assertEquals(UserGuideActivity.class.getName(), startedClass(splash));
	}

	@Test
	public void endedAdIsNotShown() throws Exception {
		startAd(-60);
		SplashActivity splash = open(SplashActivity.class);
		settleUntil(() -> peekStarted(splash) != null);
		// With the end time in the past, the skip button stays GONE and the splash goes straight
		// on.
		assertEquals(View.GONE, splash.findViewById(R.id.splash_over_btn).getVisibility());
		assertEquals(UserGuideActivity.class.getName(), startedClass(splash));
	}

	@Test
	public void noServerAndNoSavedInfoToastsAndCloses() throws Exception {
		// With the server stopped every request fails, and nothing was saved to continue with.
		server.stop();
		SplashActivity splash = open(SplashActivity.class);
		settleUntil(() -> toasts() > 0);
		assertEquals(splash.getString(R.string.toast_network_error), ShadowToast.getTextOfLatestToast());
		assertTrue(splash.isFinishing());
		// No next screen is started; the splash only toasts and closes.
		assertNull(startedClass(splash));
	}
}
