/*
 * Runnable that requests a page of points mall products using the activity's page, sort order,
 * both category ids and the location from LocationConfig, then logs the two category ids.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.config.LocationConfig;
import com.ralnevio.xingxianyoushenghuo.core.util.LogUtils;
import com.ralnevio.xingxianyoushenghuo.data.helper.FindRequestHelper;

class IntegralProductLoadTask implements Runnable {
    final IntegralShoppingMallActivity activity;

    IntegralProductLoadTask(IntegralShoppingMallActivity integralShoppingMallActivity) {
        activity = integralShoppingMallActivity;
    }

    public void run() {
        // Latitude and longitude are sent as strings through String.valueOf.
        FindRequestHelper.getJifenProdList(activity, activity.mPage, activity.orderType, activity.stypeId, activity.oneStypeId, String.valueOf(LocationConfig.latitude), String.valueOf(LocationConfig.longitude));
        LogUtils.log("TAG", activity.stypeId + " , " + activity.oneStypeId);
    }
}
