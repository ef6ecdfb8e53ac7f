/*
 * Caches one cart item row's views so recycled rows skip findViewById lookups.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CartItemViewHolder {
	TextView titleView;
	TextView attrView;
	TextView priceView;
	TextView numberView;
	ImageView pictureView;
	ImageView checkView;
	RelativeLayout checkLayout;
}
