package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.ScreenTest;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.ProbeActivity;
import com.ralnevio.xingxianyoushenghuo.data.helper.RemoteRequestHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the takeaway and supermarket screen tests: the seed shops open all day (the seed hours
 * would make the cart and order screens depend on the time of the run), the system info the
 * start screen loads, the screen a screen opened, a tap on a list row.
 */
public abstract class TakeAwayScreenTest extends ScreenTest {

	/** Opens the seed shops of the stand-in all day. */
	protected void openShopsAllDay() {
		for (String shopId : new String[] { "1", "2", "21" }) {
			JsonObject shop = record("shops", "shopid", shopId);
			shop.addProperty("from_time", "00:00");
			shop.addProperty("to_time", "23:59");
		}
	}

	/** Loads the system info (payment ways...) as the start screen does and keeps it in the application. */
	protected void loadSystemInfo() throws Exception {
		ProbeActivity probe = Robolectric.buildActivity(ProbeActivity.class).create().get();
		RemoteRequestHelper.getSystemInfo(probe, "");
		HomeResultBean home = (HomeResultBean) probe.await(3).object;
		((BaseApplication) RuntimeEnvironment.getApplication()).setHomeResult(home);
	}

	/** The screen the activity asked to open last, or null. */
	protected static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Taps the row of the list at position (headers counted) and lets the answers come back. */
	protected static void tapRow(ListView list, int position) throws InterruptedException {
		list.performItemClick(null, position, position);
		settle();
	}

	/** A record of the stand-in's store. */
	protected JsonObject record(String kind, String key, String value) {
		return server.getStore().find(kind, key, value);
	}
}
