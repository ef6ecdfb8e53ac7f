package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.widget.TextView;

/**
 * Holds the text view whose links LinkifyCallback turns back on.
 */
class TextHolder {

	/**
	 * Stays null until the row that owns this holder assigns its text view.
	 */
	TextView textView;
}
