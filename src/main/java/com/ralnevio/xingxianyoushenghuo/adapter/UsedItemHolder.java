/*
 * Holds one row's views, stored as the row tag by UsedListAdapter.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class UsedItemHolder {
	ImageView imageView;
	TextView titleView;
	TextView areaView;
	TextView priceView;
}
