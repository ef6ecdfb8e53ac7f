/*
 * Caches the keyword text view of one search history row on its tag.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

import android.widget.TextView;

class SearchHistoryHolder {

	TextView keywordView;
}
