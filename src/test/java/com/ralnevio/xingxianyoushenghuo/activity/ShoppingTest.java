package com.ralnevio.xingxianyoushenghuo.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.ScreenTest;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.ProbeActivity;
import com.ralnevio.xingxianyoushenghuo.data.helper.RemoteRequestHelper;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Base of the cart, order, wallet and red packet screen tests: the system info the start screen
 * loads (payment ways...), the dialogs' buttons, the screen a screen opened.
 */
public abstract class ShoppingTest extends ScreenTest {

	/**
	 * The local broadcasts exist before these screens open, as in the app, where the screens of
	 * its start use them first (some of these screens fetch them while being built).
	 */
	@Before
	public void startLocalBroadcasts() {
		LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
	}

	/** Loads the system info as the start screen does and keeps it in the application. */
	protected void loadSystemInfo() throws Exception {
		ProbeActivity probe = Robolectric.buildActivity(ProbeActivity.class).create().get();
		RemoteRequestHelper.getSystemInfo(probe, "");
		HomeResultBean home = (HomeResultBean) probe.await(3).object;
		((BaseApplication) RuntimeEnvironment.getApplication()).setHomeResult(home);
	}

	/** Presses the confirm button of the dialog shown last and lets the answers come back. */
	protected static void confirmDialog() throws InterruptedException {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.default_dialog_sure_tv).performClick();
		settle();
	}

	/** The message of the dialog shown last. */
	protected static String dialogMessage() {
		return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
	}

	/** The screen the activity asked to open last, or null. */
	protected static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Puts an order of the user 1 placed just now and not paid yet (order 106, of shop 1, paid by
	 * alipay, 67.00) in the store, and gives it.
	 */
	protected JsonObject unpaidOrder() {
		JsonObject order = record("orders", "orderid", "101").deepCopy();
		order.addProperty("id", "106");
		order.addProperty("orderid", "106");
		order.addProperty("order_no", "20240611093000106");
		order.addProperty("status", 1);
		order.addProperty("order_status", 1);
		order.addProperty("paystatus", 0);
		order.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
		return server.getStore().add("orders", order);
	}

	/** A record of the stand-in's store. */
	protected JsonObject record(String kind, String key, String value) {
		return server.getStore().find(kind, key, value);
	}
}
