package com.ralnevio.xingxianyoushenghuo.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.ScreenTest;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.ProbeActivity;
import com.ralnevio.xingxianyoushenghuo.data.helper.RemoteRequestHelper;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Base of the cart, order, wallet and red packet screen tests: the system info the start screen
 * loads (payment ways...), the dialogs' buttons, the screen a screen opened.
 */
public abstract class ShoppingTest extends ScreenTest {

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

	/** A record of the stand-in's store. */
	protected JsonObject record(String kind, String key, String value) {
		return server.getStore().find(kind, key, value);
	}
}
