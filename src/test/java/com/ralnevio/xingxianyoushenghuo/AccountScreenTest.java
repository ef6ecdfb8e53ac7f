package com.ralnevio.xingxianyoushenghuo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.ProbeActivity;
import com.ralnevio.xingxianyoushenghuo.data.helper.RemoteRequestHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Base of the start and account screen tests: the system info as the splash screen keeps it, the
 * log-in as the log-in screen keeps it (with the saved name and password), and the screen a
 * screen opened.
 */
public abstract class AccountScreenTest extends ScreenTest {

	protected BaseApplication app() {
		return (BaseApplication) RuntimeEnvironment.getApplication();
	}

	/** Loads the system info from the stand-in and keeps it in the application, as the splash does. */
	protected HomeResultBean loadSystemInfo() throws Exception {
		// The probe only receives the answer; this method puts it in the application, as the
		// splash does.
		ProbeActivity probe = Robolectric.buildActivity(ProbeActivity.class).create().get();
		RemoteRequestHelper.getSystemInfo(probe, "");
		HomeResultBean home = (HomeResultBean) probe.await(3).object;
		app().setHomeResult(home);
		return home;
	}

	/** Logs the seed user in and saves the name and password too, as LoginActivity does. */
	protected LoginBean logInSaved() throws Exception {
		LoginBean user = logIn();
		// Same name and password as logIn()'s call, so the saved pair matches the user who is
		// logged in.
		app().getUserPreference(app()).put("APP_USER_NAME_KEY", "13800000001");
		app().getUserPreference(app()).put("APP_USER_PASSWORD_KEY", "123456");
		return user;
	}

	/** The screen the activity started last, or null. */
	protected static Intent started(Activity activity) {
		// Removes the intent from the recorded starts, so calling again gives another one or null;
		// peekStarted leaves it in place.
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static String startedClass(Activity activity) {
		Intent next = started(activity);
		// An intent without a component, such as an implicit one, gives null too.
		return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
	}

	/**
	 * Runs the main looper, the clock going on, until done holds (the answer the screen waits for
	 * came back; 10 s at most, as the machine may be slow), then settles.
	 */
	protected static void settleUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		// Both clocks move: idleFor runs delayed posts that fall due within 20 ms, and the sleep
		// gives other threads' answers time to arrive.
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		// Runs even after a timeout, since nothing here throws; the test's own check then reports
		// the failure.
		settle();
	}

	/** How many toasts were shown so far. */
	protected static int toasts() {
		return ShadowToast.shownToastCount();
	}

	/** The screen the activity started last, left to be read again, or null. */
	protected static Intent peekStarted(Activity activity) {
		return shadowOf(activity).peekNextStartedActivity();
	}

	/** Lets the clock run on (timers, delayed posts, layout) while answers come back. */
	protected static void settleFor(long millis) throws InterruptedException {
		// The looper clock moves 100 ms a step, but wall time only 20 ms: settleFor(1000) is ten
		// steps and about 200 ms of real waiting.
		for (long t = 0; t < millis; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		settle();
	}

	protected static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** The record of the store's seed user 1 (the one logIn() logs in). */
	protected JsonObject storedUser() {
		return server.getStore().find("users", "id", "1");
	}
}
