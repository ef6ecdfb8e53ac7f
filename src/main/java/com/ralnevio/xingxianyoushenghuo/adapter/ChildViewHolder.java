package com.ralnevio.xingxianyoushenghuo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one order sub-item row; it is refilled on every convert call, not cached on
 * the view.
 */
public class ChildViewHolder {
	
	ImageView headImage;//头像
	TextView titleView;//名字介绍
	TextView unitView;//规格
	TextView priceView;//价格
	TextView numberView;//数量
	TextView flagView;//是否评价标记
}
