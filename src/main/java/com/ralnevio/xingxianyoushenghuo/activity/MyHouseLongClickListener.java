/*
 * Long-press handler on the house list that opens the delete dialog only when mWhereCome is 0.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击事件
 */
class MyHouseLongClickListener implements AdapterView.OnItemLongClickListener {
	final MyHouseActivity activity;
	MyHouseLongClickListener(MyHouseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		if(activity.mWhereCome == 0) {
			// Subtracts one to turn the list position into a data index; position 3 becomes
			// delPosition 2.
			activity.delPosition = position-1;
			activity.showDelDialog(activity.delPosition);
		}
		// Returns true, so the press is consumed.
		return true;
	}
}
