/*
 * Holds one one-shopping cell's views, including the count texts and the progress bar that its
 * adapter fills.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class OneShoppingViewHolder {
	ImageView imageView; // 商品图片
	TextView nameText; // 商品名字
	TextView accountText; // 成交人数
	View leftCountLayout;// 库存布局
	TextView leftCountText; // 商品数量
	ProgressBar progressBar; //进度条
}
