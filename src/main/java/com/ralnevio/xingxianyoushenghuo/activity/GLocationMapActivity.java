package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.graphics.Point;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.PoiAdapter;
import com.ralnevio.xingxianyoushenghuo.config.LocationConfig;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择位置: a map with a mark at its centre over the places found around it; moving the map looks
 * the places up again. Picking a place, or typing an address, returns it with the centre point as
 * result code 3010 (extras DATA_SEL_LAT, DATA_SEL_LNG and DATA_SEL_ADDRESS, as
 * GLocationBBGMapActivity does).
 */
public class GLocationMapActivity extends MapViewActivity implements AMap.OnMapLoadedListener {

	public static final int LOACTION_CODE = 3010;

	@BindView(id = R.id.glocation_map_view)
	private MapView mMapView;
	@BindView(id = R.id.glocation_input_tv)
	private TextView mInputTv;
	@BindView(id = R.id.glocation_poi_lv)
	private ListView mPoiListView;

	AMap mAMap;
	/** The map point under the mark. */
	LatLng point;
	/** The screen point of the mark: the centre of the map view. */
	final Point centerPoint = new Point();

	/**
	 * Final: the adapter holds this list, so results are refilled into it rather than put in a new
	 * list.
	 */
	final List<PoiItem> itemList = new ArrayList<PoiItem>();
	PoiAdapter adapter;

	private GeocodeSearch mGeocodeSearch;

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_glocation_map);
	}

	@Override
	MapView mapView() {
		return mMapView;
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TopBarFactory.buildSelectLocationBar(mActivity);
		adapter = new PoiAdapter(mContext, itemList);
		mPoiListView.setAdapter(adapter);
		mPoiListView.setOnItemClickListener(new GLocationPoiClickListener(this));
		mInputTv.setOnClickListener(new GLocationAddressInputClickListener(this));

		mGeocodeSearch = new GeocodeSearch(mContext);
		mGeocodeSearch.setOnGeocodeSearchListener(new GLocationGeocodeListener(this));
		mAMap = mMapView.getMap();
		mAMap.setOnMapLoadedListener(this);
		mAMap.setOnCameraChangeListener(new GLocationCameraListener(this));
	}

	@Override
	public void onMapLoaded() {
		// The centre is taken once the map has loaded, when the view has its size.
		centerPoint.set(mMapView.getWidth() / 2, mMapView.getHeight() / 2);
		// 0,0 means no location is known; the map then keeps its default view. A known fix opens
		// at zoom 15.
		if (LocationConfig.latitude != 0 || LocationConfig.longitude != 0) {
			mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
					new LatLng(LocationConfig.latitude, LocationConfig.longitude), 15));
		}
	}

	/**
	 * Looks up the places around the point.
	 */
	final void getAddress(double latitude, double longitude) {
		showProgressDialog();
		// Places within 200 metres of the point, in AMap coordinates.
		mGeocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(latitude, longitude), 200,
				GeocodeSearch.AMAP));
	}

	/**
	 * Returns the address with the point under the mark to the caller.
	 */
	final void getAddressSuccess(String address) {
		// Before any stored point the current camera target is used, which is where the mark
		// stands.
		LatLng target = point != null ? point : mAMap.getCameraPosition().target;
		Intent intent = new Intent();
		// As strings, under GLocationBBGMapActivity's keys, so callers read both screens the same
		// way.
		intent.putExtra(GLocationBBGMapActivity.DATA_SEL_LAT, String.valueOf(target.latitude));
		intent.putExtra(GLocationBBGMapActivity.DATA_SEL_LNG, String.valueOf(target.longitude));
		intent.putExtra(GLocationBBGMapActivity.DATA_SEL_ADDRESS, address);
		setResult(LOACTION_CODE, intent);
		finish();
	}
}
