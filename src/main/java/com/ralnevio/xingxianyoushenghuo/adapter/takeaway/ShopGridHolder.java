package com.ralnevio.xingxianyoushenghuo.adapter.takeaway;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Per-cell view cache for ShopGridAdapter, kept in the cell's tag.
 */
final class ShopGridHolder {

	/**
	 * The fields are package-visible, so ShopGridAdapter sets and reads them directly.
	 */
	ImageView shopImage;
	ImageView addIcon;
	EditText countEdit;
	ImageView reduceIcon;
	TextView priceText;
	TextView salesText;
	TextView nameText;
	TextView buyCountText;
}
