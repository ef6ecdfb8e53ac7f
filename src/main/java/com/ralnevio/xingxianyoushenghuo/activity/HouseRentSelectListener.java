/*
 * Applies a rent range picked in the popup. It closes the popup, updates the label, copies that
 * option's min and max rent and reloads the house list from page 0 behind a progress dialog.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.widget.AdapterView;

class HouseRentSelectListener implements AdapterView.OnItemClickListener {

	final HouseListActivity activity;

	HouseRentSelectListener(HouseListActivity houseListActivity) {
		this.activity = houseListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.myPopupWindow.dismiss();
		activity.rentSelPos = position;
		// Row 0 shows defaultRentLabel instead of its own title, yet its min and max rent are
		// still applied below.
		if (position == 0) {
			activity.house_sort_rent_tv.setText(activity.defaultRentLabel);
		} else {
			activity.house_sort_rent_tv.setText(activity.rentList
					.get(position).getTitle());
		}
		activity.maxRent = activity.rentList.get(position).getMaxRent();
		activity.minRent = activity.rentList.get(position).getMinRent();
		activity.page = 0;
		activity.showProgressDialog();
		activity.getHouseListData();
	}
}
