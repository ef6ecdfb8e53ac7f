package com.ralnevio.xingxianyoushenghuo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View cache for a limited-time product cell.
 */
class LimitTimeProductViewHolder {
	ImageView imageView; // 商品图片
	TextView priceText;     // 原价格
	TextView timePriceText; // 限时抢价格
}
