package com.ralnevio.xingxianyoushenghuo.activity;

import android.location.Location;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.item.home.HomeMappingNavigator;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.config.LocationConfig;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

import java.util.Locale;

/**
 * 导航: from the device's location (LocationConfig) to the point given as the strings
 * "csl.map.lat" and "csl.map.lng". Shows the map at the destination and the distance to it in a
 * straight line; the title bar button opens the route directions. A destination that is not a
 * pair of numbers closes the screen with a toast.
 */
public class SimpleGPSNaviActivity extends BaseActivity {
	private static final float ZOOM = 14f;

	@BindView(id = R.id.map_view)
	private MapView mMapView;
	@BindView(id = R.id.navi_distance_tv)
	private TextView mDistanceTv;
	private double mEndLat;
	private double mEndLng;

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_simple_gps_navi);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		try {
			mEndLat = Double.parseDouble(getIntent().getStringExtra("csl.map.lat"));
			mEndLng = Double.parseDouble(getIntent().getStringExtra("csl.map.lng"));
		} catch (RuntimeException e) {
			// null or not a number
			ViewInject.toast(getString(R.string.toast_gps_null));
			finish();
			// The return keeps the map and distance code below from running without a destination.
			return;
		}
		TopBarFactory.buildTitleBarWithButton(mActivity, "导航",
				getString(R.string.map_navigation_route_title)).setRightCallback(new OnViewClickListener() {
			@Override
			public void onClick(View v, Object... params) {
				HomeMappingNavigator.openDirections(mActivity,
						getString(R.string.map_navigation_route_title), mEndLat, mEndLng);
			}
		});
		// The map view gets onCreate before getMap and before the lifecycle calls below. It gets
		// null because no map state is saved.
		mMapView.onCreate(null);
		mMapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mEndLat, mEndLng), ZOOM));
		float[] results = new float[1];
		// The distance is written in meters into results[0]. The start is whatever LocationConfig
		// holds at this moment.
		Location.distanceBetween(LocationConfig.latitude, LocationConfig.longitude, mEndLat, mEndLng, results);
		// Meters become kilometers with one decimal, so 12340 m reads 12.3 公里. Locale.CHINA keeps
		// "." as the decimal point.
		mDistanceTv.setText(String.format(Locale.CHINA, "距目的地直线约 %.1f 公里", results[0] / 1000f));
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		// The map is destroyed before the activity's own teardown.
		mMapView.onDestroy();
		super.onDestroy();
	}
}
