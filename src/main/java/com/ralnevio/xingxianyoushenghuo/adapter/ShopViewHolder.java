/*
 * Caches a cart shop row's name text, checkbox image and tap area.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ShopViewHolder {
	TextView shopNameView;
	ImageView checkView;
	RelativeLayout checkLayout;
}
