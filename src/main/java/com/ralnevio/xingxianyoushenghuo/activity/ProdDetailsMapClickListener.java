/*
 * Handles the two location controls on the product page. Tapping the address text opens a map at
 * the shop's latitude and longitude. Tapping the GPS icon starts navigation. When AppConfig.appId
 * is 61, it parses the coordinates and opens directions through HomeMappingNavigator. Otherwise it
 * opens SimpleGPSNaviActivity with the raw coordinate strings, but only once the device location
 * is known.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.item.home.HomeMappingNavigator;
import com.ralnevio.xingxianyoushenghuo.config.AppConfig;
import com.ralnevio.xingxianyoushenghuo.config.LocationConfig;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;

class ProdDetailsMapClickListener implements View.OnClickListener {
    final ProdDetailsActivity activity;

    ProdDetailsMapClickListener(ProdDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gps_address_tv:
                activity.goLBSMap(activity.mProdShopDetailsEntity.getLatitude(),
                        activity.mProdShopDetailsEntity.getLongitude());
                break;

            case R.id.address_gps_iv:
                if (AppConfig.appId == 61) {
                    // If either coordinate is blank, a toast is shown instead of navigating.
                    if (StringUtils.isEmpty(activity.mProdShopDetailsEntity.getLongitude()) ||
                            StringUtils.isEmpty(activity.mProdShopDetailsEntity.getLatitude())) {
                        ViewInject.toast(activity.getString(R.string.toast_gps_null));
                    } else {
                        // Double.parseDouble throws NumberFormatException on non-numeric text, and
                        // nothing here catches it.
                        double lat = Double.parseDouble(activity.mProdShopDetailsEntity
                                .getLatitude());
                        double lng = Double.parseDouble(activity.mProdShopDetailsEntity
                                .getLongitude());
                        HomeMappingNavigator.openDirections(activity, activity.getString(R.string
                                .map_navigation_route_title), lat, lng);
                    }
                } else {
                    // Only null is checked on this path, so empty strings pass and are handed on
                    // as they are.
                    if (activity.mProdShopDetailsEntity.getLongitude() == null || activity
                            .mProdShopDetailsEntity.getLatitude() == null) {
                        ViewInject.toast(activity.getString(R.string.toast_gps_null));
                    } else {
                        // The device location counts as known only when both stored values are
                        // above 0.0; otherwise the toast_gps_has_no_start message is shown.
                        if (LocationConfig.latitude > 0.0 && LocationConfig.longitude > 0.0) {
                            Intent intent = new Intent(activity, SimpleGPSNaviActivity.class);
                            // Coordinates go out as strings under the keys csl.map.lat and
                            // csl.map.lng, so the receiver must read them as strings.
                            intent.putExtra("csl.map.lat", activity
                                    .mProdShopDetailsEntity.getLatitude());
                            intent.putExtra("csl.map.lng", activity
                                    .mProdShopDetailsEntity.getLongitude());
                            activity.startActivity(intent);
                        } else {
                            ViewInject.toast(activity.getString(R.string.toast_gps_has_no_start));
                        }
                    }
                }
                break;
        }
    }
}
