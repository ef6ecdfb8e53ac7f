package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Returns the tapped village to the publish screen under result code VILLAGE_FLAG.
 */
class HouseVillageItemClickListener implements AdapterView.OnItemClickListener {
	final HouseVillageActivity activity;

	HouseVillageItemClickListener(HouseVillageActivity houseVillageActivity) {
		this.activity = houseVillageActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The pull-to-refresh list puts a header row at position 0.
		int index = position - ((ListView) parent).getHeaderViewsCount();
		// A tap on the header row itself gives a negative index and is ignored.
		if (index < 0) {
			return;
		}
		Intent intent = new Intent();
		// The index counts from the first data row, so villageList must be in the adapter's order.
		intent.putExtra(HouseVillageActivity.VILLAGE_OBJ, activity.villageList.get(index));
		// This sends VILLAGE_FLAG as the result code, not RESULT_OK, so the caller must check for
		// that code.
		activity.setResult(HouseVillageActivity.VILLAGE_FLAG, intent);
		activity.finish();
	}
}
