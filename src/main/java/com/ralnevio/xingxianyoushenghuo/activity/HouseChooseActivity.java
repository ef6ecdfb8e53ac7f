/*
 * Picks one string array and one title bar from the "choose_flag" extra, then lists the strings
 * for a single tap. initData must run before initWidget, because the adapter and the title bar
 * both depend on flag and nameList being set.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

/**
 * One-choice list for the publish forms; the "choose_flag" extra picks what is chosen: 100
 * renovation, 101 orientation, 102 a used item's condition, 103 rental mode, 104 home or
 * business. The choice goes back with the flag as result code (see HouseChooseItemClickListener).
 */
public class HouseChooseActivity extends BaseActivity {

	@BindView(id = R.id.provice_list)
	private ListView mListView;

	int flag;
	String[] nameList;

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_activity_house_choose);
	}

	@Override
	public void initData() {
		// A missing extra reads as 0, which falls to the default case below.
		flag = getIntent().getIntExtra("choose_flag", 0);
		switch (flag) {
		case 100:
			nameList = getResources().getStringArray(R.array.house_renovation_type);
			break;
		case 101:
			nameList = getResources().getStringArray(R.array.house_orientation);
			break;
		case 102:
			nameList = getResources().getStringArray(R.array.used_new_or_old);
			break;
		case 103:
			nameList = getResources().getStringArray(R.array.bbg_rentaltype);
			break;
		case 104:
			nameList = getResources().getStringArray(R.array.house_housing_type);
			break;
		// An unknown flag gives an empty array, so the list shows no rows, and initTitleBar builds
		// no title bar for it.
		default:
			nameList = new String[0];
			break;
		}
	}

	@Override
	public void initWidget() {
		initTitleBar();
		// Each row uses csl_house_village_list_item, with the string placed in its
		// house_village_list_item_name text view; the row order matches the array order.
		mListView.setAdapter(new ArrayAdapter<String>(this, R.layout.csl_house_village_list_item,
				R.id.house_village_list_item_name, nameList));
		mListView.setOnItemClickListener(new HouseChooseItemClickListener(this));
	}

	/**
	 * Uses the same five flag values as initData, so a flag added there also needs a case here, or
	 * the screen opens without its title bar.
	 */
	private void initTitleBar() {
		switch (flag) {
		case 100:
			TopBarFactory.buildDecorationTypeBar(mActivity);
			break;
		case 101:
			TopBarFactory.buildOrientationBar(mActivity);
			break;
		case 102:
			TopBarFactory.buildNewOldDegreeBar(mActivity);
			break;
		case 103:
			TopBarFactory.buildTypeSelectBar(mActivity);
			break;
		case 104:
			TopBarFactory.buildStructureTypeBar(mActivity);
			break;
		default:
			break;
		}
	}
}
