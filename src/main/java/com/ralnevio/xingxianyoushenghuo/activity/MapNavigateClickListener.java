/*
 * Starts GPS navigation to the map's target point only when both the target coordinates and the
 * LocationConfig coordinates are positive. Otherwise it shows a toast chosen by which check
 * failed.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.config.LocationConfig;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

/**
 * MapActivity 导航按钮的点击监听器
 */
class MapNavigateClickListener implements OnViewClickListener {

	final MapActivity activity;

	MapNavigateClickListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v, Object... params) {
		// The tests use > 0, so a zero or negative value counts as unset; a target lng of -73.9,
		// for example, takes the toast_gps_null branch.
		if (activity.lat > 0 && activity.lng > 0) {
			if (LocationConfig.latitude > 0
					&& LocationConfig.longitude > 0) {
                Intent intent = new Intent(activity, SimpleGPSNaviActivity.class);
                // Coordinates are passed as strings, so the navigation screen has to parse them
                // back.
                intent.putExtra("csl.map.lat", String.valueOf(activity.lat));
                intent.putExtra("csl.map.lng", String.valueOf(activity.lng));
                activity.startActivity(intent);
			} else {
				ViewInject
						.toast(activity.getString(R.string.toast_gps_has_no_start));
			}
		} else {
			ViewInject.toast(activity.getString(R.string.toast_gps_null));
		}
	}
}
