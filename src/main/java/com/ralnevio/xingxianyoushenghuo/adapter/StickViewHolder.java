/*
 * Holds a pinned-post row's title and flag text views.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.widget.TextView;

class StickViewHolder {
	TextView stickTitleText;
	TextView stickFlagText;

}
