/*
 * Holds one points-product cell's image and value text.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class JfProductViewHolder {
	ImageView imageView;
	TextView priceText; 
}
