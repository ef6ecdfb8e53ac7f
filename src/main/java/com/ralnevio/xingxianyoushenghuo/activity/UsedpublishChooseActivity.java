/*
 * Lists the districts from the home result held by the application so the user can choose one.
 * initData copies the districts but drops entries whose id is empty or "0". initWidget then builds
 * the district title bar and binds the list to a DistrictAdapter. Taps go to
 * DistrictItemClickListener2, which receives this activity.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.DistrictAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.home.AppUsedDistrictEntity;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择
 */
public class UsedpublishChooseActivity extends BaseActivity {
	public static final int DISTRICT_FLAG = 500;
	public static final String DISTRICT_OBJ = "districtEntity";

	@BindView(id = R.id.provice_list)
	private ListView mListView;

	List<AppUsedDistrictEntity> districtList;
	private DistrictAdapter districtListAdapter;

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_activity_house_choose);
	}

	@Override
	public void initData() {
		districtList = new ArrayList<AppUsedDistrictEntity>();
		List<AppUsedDistrictEntity> appUsedDistrictEntityList = mAppcation.getHomeResult().getDistrictList();
		// A missing district list leaves districtList empty instead of failing, so the screen
		// shows no rows.
		if (appUsedDistrictEntityList != null) {
			// For ids "0", "3" and "", only the district with id "3" is kept.
			for (AppUsedDistrictEntity district : appUsedDistrictEntityList) {
				if (!StringUtils.isEmpty(district.getId())
						&& !"0".equals(district.getId()))
					districtList.add(district);
			}
		}
	}

	@Override
	public void initWidget() {
		initTitleBar();
		initViews();
	}

	private void initTitleBar() {
		TopBarFactory.buildDistrictBar(mActivity);
	}

	private void initViews() {

		districtListAdapter = new DistrictAdapter(mContext, districtList);
		mListView.setAdapter(districtListAdapter);

		// The listener gets the activity itself, so whatever it does on selection runs against
		// this screen.
		mListView.setOnItemClickListener(new DistrictItemClickListener2(UsedpublishChooseActivity.this));
	}

}
