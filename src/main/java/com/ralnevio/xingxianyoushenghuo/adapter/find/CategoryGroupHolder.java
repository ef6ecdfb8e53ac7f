/*
 * Holds the icon and title views of a category group row in CategoryExpandableAdapter.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

import android.widget.ImageView;
import android.widget.TextView;

class CategoryGroupHolder {
    ImageView icon;
    TextView nameView;
}
