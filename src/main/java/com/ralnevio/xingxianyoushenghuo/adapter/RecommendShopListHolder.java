/*
 * Holds the child views of one RecommendShopAdapter row. getView stores it as the row's tag so a
 * recycled row skips findViewById.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class RecommendShopListHolder {
	TextView shopName;
	TextView collectionNum;
	ImageView logoImage;
	TextView address;
	TextView phone;
	TextView shopText;
	LinearLayout reduceLayout ;
	TextView reduceText;
	LinearLayout giveLayout;
	TextView giveText ;
	LinearLayout backLayout ;
	TextView backText ;
	View dashLine ;
}
