/*
 * Groups the child views that RecommendShopItem.convert looks up for one row.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RecommendShopViewHolder {
	TextView shopName;
	TextView collectionNum;
	ImageView logoImage;
	TextView address;
	TextView phone;
	TextView shopText;
	ImageView levelIcon;
}
