/*
 * Caches the text view of one quality tag row on its tag.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

import android.widget.TextView;

class QualityTagHolder {

	
	TextView tagView;
}
