/*
 * Runs a search for a tapped history entry. Its keyword becomes searchKeyWord, a progress dialog
 * is shown, and searchInfoThread starts the query.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.R;

class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchHistoryItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The position indexes hotSearchList directly, with no offset. The keyword is set first,
        // so it is in place when searchInfoThread starts.
        activity.searchKeyWord = activity.hotSearchList.get(position)
                .getKeyword();
        activity.showProgressDialog(activity.getString(R.string.progress_search_doing));
        activity.searchInfoThread();
    }
}
