/*
 * Holds the image and text views of one list row for reuse across bindings.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
	ImageView iconView;
	ImageView levelView;
	ImageView medalView;
	ImageView pictureView;
	TextView subtitleView;
	TextView timeView;
	TextView priceView;
	TextView titleView;
}
