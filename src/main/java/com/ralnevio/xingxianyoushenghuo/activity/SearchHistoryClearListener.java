/*
 * Clears the search history. It removes the stored records through SearchHistoryDB, empties the
 * in-memory list, refreshes the adapter and hides the text view.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.data.database.SearchHistoryDB;

class SearchHistoryClearListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchHistoryClearListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The database call receives the list before the list is cleared, while it still holds the
        // entries.
        SearchHistoryDB.getInstance(activity.mContext).deleteAllList(activity.hotSearchList);
        activity.hotSearchList.clear();
        activity.mSearchHistoryAdapter.notifyDataSetChanged();
        activity.textView.setVisibility(View.GONE);
    }
}
