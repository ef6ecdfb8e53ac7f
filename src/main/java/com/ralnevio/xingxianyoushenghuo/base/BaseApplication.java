package com.ralnevio.xingxianyoushenghuo.base;

import android.content.Context;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.ralnevio.xingxianyoushenghuo.core.app.OApplication;
import com.ralnevio.xingxianyoushenghuo.core.http.HttpConfig;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageCache;
import com.ralnevio.xingxianyoushenghuo.core.utils.AppPreferences;
import com.ralnevio.xingxianyoushenghuo.utils.FileUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.ProviceBean;
import com.ralnevio.xingxianyoushenghuo.utils.AddressXmlParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Application singleton: sets up push, cache paths and the shared preference stores.
 */
public class BaseApplication extends OApplication {

	private static BaseApplication instance;

	private LoginBean loginBean;
	private HomeResultBean homeResult;

	private boolean ready;

	private List<ProviceBean> proviceList;

	/**
	 * volatile only covers the field reference; the HashMap itself is not synchronized.
	 */
	public static volatile HashMap<String, Integer> intCache = new HashMap<String, Integer>();

	public static int screenWidth = 0;
	public static int screenHeight = 0;

	private static List<ProviceBean> proviceCache;

	private static AppPreferences sysPreference;
	private static AppPreferences userPreference;
	private static AppPreferences platformPreference;
	private static AppPreferences splashPreference;

	public Handler mainHandler = new Handler();

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Has to run in attachBaseContext, before onCreate, so classes from secondary dex files
		// can be loaded.
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the other setup because JPushInterface.init and later code read
		// getInstance().
		instance = this;
		initScreenSize();
		JPushInterface.setDebugMode(true);    // 设置开启日志
		JPushInterface.init(BaseApplication.getInstance());     // 初始化 JPush
		// These paths are set before AppInitializer.init so that anything it starts uses them.
		ImageCache.DISK_CACHE_DIR = "com.ralnevio.xingxianyoushenghuo/ImageCache";
		HttpConfig.CACHE_PATH = "com.ralnevio.xingxianyoushenghuo/HttpCache";
		AppInitializer.init(this);
	}

	public static BaseApplication getInstance() {
		return instance;
	}

	private void initScreenSize() {
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	public void setHomeResult(HomeResultBean homeResult) {
		this.homeResult = homeResult;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		System.gc();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}


	public HomeResultBean getHomeResult() {
		return homeResult;
	}

	public LoginBean getLoginBean() {
		return loginBean;
	}

	public void setLoginBean(LoginBean loginBean) {
		this.loginBean = loginBean;
	}

	public void setProviceList(List<ProviceBean> proviceList) {
		this.proviceList = proviceList;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}


	/**
	 * 得到系统配置文件
	 */
	public AppPreferences getSysPreference(Context context) {
		if (sysPreference == null) {
			sysPreference = new AppPreferences(context, "APP_SYS_INFO");
		} else {
			if (sysPreference != null) {
				sysPreference.init(context, "APP_SYS_INFO");
			}
		}
		return sysPreference;
	}


	/**
	 * 得到用户配置文件
	 */
	public AppPreferences getUserPreference(Context context) {
		if (userPreference == null) {
			userPreference = new AppPreferences(context, "APP_USER_INFO");
		} else {
			if (userPreference != null) {
				userPreference.init(context, "APP_USER_INFO");
			}
		}
		return userPreference;
	}

	/**
	 * 得到平台配置文件
	 */
	public AppPreferences getPlatformPreference(Context context) {
		if (platformPreference == null) {
			platformPreference = new AppPreferences(context, "APP_PLATEFORM_INFO");
		} else {
			if (platformPreference != null) {
				platformPreference.init(context, "APP_PLATEFORM_INFO");
			}
		}
		return platformPreference;
	}

	/**
	 * 得到启动页配置文件
	 */
	public AppPreferences getSplashPreference(Context context) {
		if (splashPreference == null) {
			splashPreference = new AppPreferences(context, "APP_SPLASH_INFO");
		} else {
			if (splashPreference != null) {
				splashPreference.init(context, "APP_SPLASH_INFO");
			}
		}
		return splashPreference;
	}

	public String getImageCachePath() {
		return FileUtils.getImageCachePath(instance);
	}

	public String getHttpCachePath() {
		return FileUtils.getHttpCachePath(instance);
	}

	/**
	 * Returns "0" when no one is logged in or the id is empty, so it is never null.
	 */
	public String getLoginUserId() {
		String userId = "0";
		if (loginBean != null && !StringUtils.isEmpty(loginBean.id)) {
			userId = loginBean.id;
		}
		return userId;
	}

	/**
	 * An empty list is treated as not cached, so the XML is parsed again on every call until a
	 * non-empty result comes back.
	 */
	public List<ProviceBean> loadProviceList() {

		if (proviceCache != null && proviceCache.size() > 0) {
			return proviceCache;
		} else {
			proviceCache = new ArrayList<ProviceBean>();
			proviceCache = AddressXmlParser.parseProvinces(instance);
			return proviceCache;
		}
	}

	public List<ProviceBean> getProviceList() {
		return proviceList;
	}

	public boolean isReady() {
		return ready;
	}
}
