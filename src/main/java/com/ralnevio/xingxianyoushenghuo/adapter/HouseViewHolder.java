/*
 * Holds one house row's image, title, price and area views.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class HouseViewHolder {
	ImageView imageView; // 房源图片;
	TextView titleText; // 房源标题;
	TextView priceText; // 价格;
	TextView areaText; // 面积;
}
