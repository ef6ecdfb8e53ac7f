/*
 * Caches the icon and title views of a category group row on its tag.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

import android.widget.ImageView;
import android.widget.TextView;

class MerchantTypeHolder {

	ImageView iconView;
	TextView titleView;
}
