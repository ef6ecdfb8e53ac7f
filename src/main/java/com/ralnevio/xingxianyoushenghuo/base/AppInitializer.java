package com.ralnevio.xingxianyoushenghuo.base;

import com.ralnevio.xingxianyoushenghuo.core.utils.AppPreferences;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.ProviceBean;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Start-up work of the application, run once from BaseApplication.onCreate after push and the
 * cache paths are set: it brings back from the preferences what the screens read from the
 * application before any request has answered (the logged-in user, the last system info, the
 * province list), and turns off Umeng's own activity tracking because every screen reports its
 * page to Umeng itself. The splash screen replaces the user and system info with fresh ones.
 */
public class AppInitializer {

	private AppInitializer() {
	}

	@SuppressWarnings("unchecked")
	public static void init(BaseApplication app) {
		// BaseActivity reports onPageStart/onPageEnd for every screen by hand.
		MobclickAgent.openActivityDurationTrack(false);

		// The user saved at the last log-in; the splash screen logs in again with the saved name
		// and password and clears it when that fails.
		AppPreferences userPreference = app.getUserPreference(app);
		// The cast works only if the value saved under this key is a LoginBean or null.
		app.setLoginBean((LoginBean) userPreference.getObject("APP_USER_KEY"));

		// The system info and the provinces saved by the last run, so that a screen restored
		// without the splash screen (after the process was killed) still finds them.
		AppPreferences platformPreference = app.getPlatformPreference(app);
		app.setHomeResult((HomeResultBean) platformPreference
				.readObject("APP_PLATEFORM_HOME_INDEX_KEY_NEW"));
		// This unchecked cast is why init carries @SuppressWarnings.
		app.setProviceList((List<ProviceBean>) platformPreference
				.get("APP_PLATEFORM_CITY_LOCAL_KEY"));

		// Set last, so anything that checks the ready flag finds the user, system info and
		// provinces already in place.
		app.setReady(true);
	}
}
