/*
 * Caches a sort group row's title, picture and nested grid, and keeps the adapter that created it.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

class UsedSortViewHolder {
	final UsedSortListAdapter adapter;
	TextView titleView;
	ImageView picView;
    GridView gridView;

	UsedSortViewHolder(UsedSortListAdapter adapter)
    {
      this.adapter = adapter;
    }
}
