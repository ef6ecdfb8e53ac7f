/*
 * Caches the views of one search row in its tag, so MarketSearchAdapter finds them once per
 * inflated row.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.takeaway;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

final class ShopSearchHolder {

	ImageView iconView;
	TextView nameText;
	TextView salesText;
	TextView priceText;
	ImageView addIcon;
	EditText countEdit;
	ImageView reduceIcon;
	
}
