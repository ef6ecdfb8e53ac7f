/*
 * Opens HouseDetailActivity for the tapped house, passing its id under the "intent.detailId"
 * extra.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class HouseListItemClickListener implements AdapterView.OnItemClickListener {

	final HouseListActivity activity;

	HouseListItemClickListener(HouseListActivity houseListActivity) {
		this.activity = houseListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity.mActivity,
				HouseDetailActivity.class);
		// position is one ahead of houseInfoList, so tapping position 1 reads index 0.
		intent.putExtra("intent.detailId",
				activity.houseInfoList.get(position - 1).getId());
		activity.startActivity(intent);
	}
}
