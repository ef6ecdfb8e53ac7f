/*
 * Clears the search history on click. The stored entries are deleted first, then the in-memory
 * list is emptied, the adapter is refreshed and the history header text is hidden.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.data.database.TakeSearchHistoryDB;

class HistoryClearClickListener implements View.OnClickListener {
	final TakeAwaySearchActivity takeAwaySearchActivity;
	HistoryClearClickListener(TakeAwaySearchActivity activity) {
		takeAwaySearchActivity = activity;
	}

	@Override
	public void onClick(View v) {
		// The database delete is handed the list before it is cleared, so it still sees every
		// entry to remove.
		TakeSearchHistoryDB.getInstance(takeAwaySearchActivity.mContext)
				.deleteAll(takeAwaySearchActivity.hotSearchList);
		takeAwaySearchActivity.hotSearchList.clear();
		takeAwaySearchActivity.mSearchHistoryAdapter.notifyDataSetChanged();
		takeAwaySearchActivity.textView.setVisibility(View.GONE);
	}
}
