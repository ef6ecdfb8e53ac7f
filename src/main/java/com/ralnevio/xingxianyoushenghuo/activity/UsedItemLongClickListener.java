/*
 * Long-press handler on the used list that stores position minus one as delPosition and opens the
 * delete dialog, but only when mWhereCome is 0.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.widget.AdapterView;

class UsedItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final MyUsedActivity activity;
	UsedItemLongClickListener(MyUsedActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		if(activity.mWhereCome == 0){
			activity.delPosition = position-1;
			activity.showDelDialog(activity.delPosition);
		}
		// Returns true even when no dialog opens, so the press is always consumed.
		return true;
	}

}
