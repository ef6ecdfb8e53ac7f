/*
 * Holds one group-buy cell's views; shop name and sales count stay null for grid cells.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GroupPurchaseViewHolder {
	ImageView imageView; // 商品图片
	TextView titleText; // 商品名字
	TextView shopNameText; // 商品店铺
	TextView couponPriceText; // 优惠价
	TextView priceText; // 市场价
	TextView saleCountText; // 销售数量
}
