/*
 * One tap ends the screen, handing the tapped district back under DISTRICT_OBJ with result code
 * DISTRICT_FLAG.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Returns the tapped district to the used-goods publish screen under result code DISTRICT_FLAG.
 */
class DistrictItemClickListener2 implements AdapterView.OnItemClickListener {
	final UsedpublishChooseActivity activity;

	DistrictItemClickListener2(UsedpublishChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// The position indexes districtList directly, so the shown list must be that list in the
		// same order.
		intent.putExtra(UsedpublishChooseActivity.DISTRICT_OBJ, activity.districtList.get(position));
		activity.setResult(UsedpublishChooseActivity.DISTRICT_FLAG, intent);
		activity.finish();
	}
}
