/*
 * Title-bar click handler that asks HomeMappingNavigator to open directions to the map activity's
 * coordinates, using the route title string resource as the label.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.item.home.HomeMappingNavigator;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

class BBGMapNavigateClickListener implements OnViewClickListener {
	final BBGMapActivity activity;
	BBGMapNavigateClickListener(BBGMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v, Object... args) {
		// lat and lng are read at click time, so the destination is whatever the activity holds
		// when tapped.
		HomeMappingNavigator.openDirections(
				activity,
				activity.getString(R.string.map_navigation_route_title),
				activity.lat,
				activity.lng
		);
	}
}
