/*
 * Picks where the splash screen's home data comes from. Offline, it uses the cached home result
 * and goes to the ad check, or shows a toast and closes if nothing is cached.
 */
package com.ralnevio.xingxianyoushenghuo;

import com.ralnevio.xingxianyoushenghuo.core.utils.NetworkUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.RemoteRequestHelper;

class SplashLoadTask implements Runnable {
	final SplashActivity activity;

	SplashLoadTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!NetworkUtils.isNetworkConnected(activity)) {
			// 如果没有网络连接，检查缓存数据
			HomeResultBean mHomeResultBean = (HomeResultBean) activity.mPlateformPreference
					.readObject("APP_PLATEFORM_HOME_INDEX_KEY_NEW");
			if (mHomeResultBean != null) {
				activity.mAppcation.setHomeResult(mHomeResultBean);
				activity.loadAdView();
			} else {
				ViewInject.toast(activity.getString(R.string.toast_network_error));
				activity.finish();
			}
		} else {
			// Online, it requests system info, and the reply comes back through
			// SplashActivity.dispatchNetResponse.
			RemoteRequestHelper.getSystemInfo(activity,activity.adid);
		}
	}
}
