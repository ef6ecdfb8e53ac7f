/*
 * Caches the name and check icon views of one sort-option row.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

import android.widget.ImageView;
import android.widget.TextView;

class ConditionItemHolder {
	
	TextView nameView;
	ImageView checkIcon;
}
