/*
 * Holds the four views of a CategoryAdapter row, so a recycled row skips findViewById.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CategoryListHolder {
    RelativeLayout itemParent;
    ImageView headIcon;
    TextView nameView;
    ImageView arrowIcon;

}
