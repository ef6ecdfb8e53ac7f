/*
 * Runs a search for a tapped hot keyword. The keyword becomes searchKeyWord, a progress dialog is
 * shown, and searchInfoThread starts the query.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.R;

class SearchHotKeywordClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchHotKeywordClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The position indexes awayHotBeanList directly, with no offset. The keyword is set before
        // the search starts.
        activity.searchKeyWord = activity.awayHotBeanList.get(position).keyword;
        activity.showProgressDialog(activity.getString(R.string.progress_search_doing));
        activity.searchInfoThread();
    }
}
