package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.CityAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.DistrictAdapter2;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.CityBean;
import com.ralnevio.xingxianyoushenghuo.data.DistrictBean;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.TitleBar2;

import java.util.List;

/**
 * 城市选择: the second step of ProvinceActivity, the cities of the chosen province ("list_values").
 * For a receiver address (come_flag ProvinceActivity.RECEIVER_ADDRESS) a city with districts
 * goes on to its districts. The choice goes back with the result code come_flag and the extras
 * CITY_SEL_OBJ and DISTRICT_SEL_OBJ (none when the city has no districts); leaving without a
 * choice gives the result code 100.
 */
public class CityActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Result code for leaving without a choice.
	 */
	public static final int RESULT_NONE = 100;

	/**
	 * Bound from R.id.city_list by BaseActivity before initWidget runs, which sets its click
	 * listener.
	 */
	@BindView(id = R.id.city_list)
	private ListView mListView;

	private TitleBar2 mTitleBar;
	private int comeFlag;
	private List<CityBean> mCityList;
	private CityBean mSelCity;
	/**
	 * True while the districts of mSelCity are shown.
	 */
	private boolean isDistrict = false;

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_city_select);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initData() {
		super.initData();
		// The caller's request code, later sent back as the result code; 0 when the extra is
		// absent.
		comeFlag = getIntent().getIntExtra("come_flag", 0);
		mCityList = (List<CityBean>) getIntent().getSerializableExtra("list_values");
	}

	@Override
	public void initWidget() {
		super.initWidget();
		mTitleBar = TopBarFactory.buildPlainTitleBar(mActivity, "选择城市");
		mTitleBar.setBackCallback(new CityBackListener(this));
		mListView.setOnItemClickListener(this);
		showCities();
	}

	/**
	 * Also the way back from the districts: the mode is cleared so the next tap is read as a city
	 * again.
	 */
	private void showCities() {
		isDistrict = false;
		mTitleBar.setCenterText("选择城市");
		mListView.setAdapter(new CityAdapter(this, mCityList));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (isDistrict) {
			// In district mode the position indexes the district list of mSelCity, which is the
			// list DistrictAdapter2 was given.
			returnResult(mSelCity, mSelCity.getDistrictList().get(position));
			return;
		}
		mSelCity = mCityList.get(position);
		List<DistrictBean> districts = mSelCity.getDistrictList();
		// Only a receiver address goes down to districts; any other caller, or a city whose
		// district list is null or empty, returns the city alone.
		if (comeFlag == ProvinceActivity.RECEIVER_ADDRESS && districts != null && !districts.isEmpty()) {
			isDistrict = true;
			mTitleBar.setCenterText("区县选择");
			mListView.setAdapter(new DistrictAdapter2(this, districts));
		} else {
			returnResult(mSelCity, null);
		}
	}

	private void returnResult(CityBean city, DistrictBean district) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("CITY_SEL_OBJ", city);
		if (district != null) {
			bundle.putSerializable("DISTRICT_SEL_OBJ", district);
		}
		Intent intent = new Intent();
		intent.putExtras(bundle);
		// The caller's own come_flag is the result code, so one caller can tell its requests
		// apart.
		setResult(comeFlag, intent);
		finish();
	}

	/**
	 * From the districts back to the cities; from the cities out of the screen, with no choice.
	 */
	final void returnBack() {
		if (isDistrict) {
			showCities();
		} else {
			setResult(RESULT_NONE);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		returnBack();
	}
}
