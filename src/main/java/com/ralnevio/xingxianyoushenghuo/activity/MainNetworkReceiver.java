/*
 * Updates MainActivity's no-network banner on each broadcast. If the cached CACHE_NO_NET_ISCANCEL
 * flag is true, the banner is hidden. Otherwise it is hidden when the network is available and
 * shown when it is not, unless the mine tab is checked.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.cache.AppCacheStore;
import com.ralnevio.xingxianyoushenghuo.core.utils.NetworkUtils;

/**
 * 网络状态变化 - 显示无网络加载提示
 */
class MainNetworkReceiver extends BroadcastReceiver {

    final MainActivity activity;

    MainNetworkReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // If the cache entry is absent, unboxing null throws, and the empty catch below leaves
            // the banner untouched.
            boolean isCancel = (Boolean) AppCacheStore.get("CACHE_NO_NET_ISCANCEL");
            if (!isCancel) {
                if (NetworkUtils.isNetworkAvailable(activity.mContext)) {
                    activity.mNotNetLayout.setVisibility(View.GONE);
                } else if (!activity.mMine.isChecked()) {
                    activity.mNotNetLayout.setVisibility(View.VISIBLE);
                }
            } else {
                activity.mNotNetLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }
}
