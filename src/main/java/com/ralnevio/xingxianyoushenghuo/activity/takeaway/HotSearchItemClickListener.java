/*
 * Searches again with a keyword picked from the history list, showing a progress dialog while the
 * search thread runs.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.view.View;
import android.widget.AdapterView;

class HotSearchItemClickListener implements AdapterView.OnItemClickListener {
	final TakeAwaySearchActivity takeAwaySearchActivity;
	HotSearchItemClickListener(TakeAwaySearchActivity activity) {
		takeAwaySearchActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// The list row position is used directly as the index into hotSearchList, so the rows and
		// the list must share one order.
		takeAwaySearchActivity.searchWord = takeAwaySearchActivity.hotSearchList
				.get(position).keyword;
		takeAwaySearchActivity.showProgressDialog("正在努力的搜索中...");
		takeAwaySearchActivity.searchInfoThread();
	}
}
