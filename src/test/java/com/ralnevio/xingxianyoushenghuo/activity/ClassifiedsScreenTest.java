package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.ScreenTest;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.ProbeActivity;
import com.ralnevio.xingxianyoushenghuo.data.helper.RemoteRequestHelper;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;

/**
 * Base of the classifieds' screen tests (houses, used goods, news, jobs, yellow pages): the app
 * reaches these screens from the home page, after the start has loaded the system info (the
 * categories, districts and switches they read), so each test starts with it loaded.
 */
public abstract class ClassifiedsScreenTest extends ScreenTest {

	@Before
	public void loadSystemInfo() throws Exception {
		ProbeActivity probe = Robolectric.buildActivity(ProbeActivity.class).create().get();
		RemoteRequestHelper.getSystemInfo(probe, "");
		HomeResultBean home = (HomeResultBean) probe.await(3).object;
		((BaseApplication) RuntimeEnvironment.getApplication()).setHomeResult(home);
	}

	/** The stored record of a kind whose field key reads value, as the server keeps it. */
	protected JsonObject stored(String kind, String key, String value) {
		return server.getStore().find(kind, key, value);
	}
}
