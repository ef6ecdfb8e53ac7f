/*
 * Starts a search with the keyword of the tapped hot-search word, showing a progress dialog before
 * the search thread starts.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.view.View;
import android.widget.AdapterView;

class HotSearchWordClickListener implements AdapterView.OnItemClickListener {
	final TakeAwaySearchActivity takeAwaySearchActivity;
	HotSearchWordClickListener(TakeAwaySearchActivity activity) {
		takeAwaySearchActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// The position indexes awayHotBeanList directly, with no header offset.
		takeAwaySearchActivity.searchWord = takeAwaySearchActivity.awayHotBeanList.get(position).keyword;
		takeAwaySearchActivity.showProgressDialog("正在努力的搜索中...");
		takeAwaySearchActivity.searchInfoThread();
	}
}
