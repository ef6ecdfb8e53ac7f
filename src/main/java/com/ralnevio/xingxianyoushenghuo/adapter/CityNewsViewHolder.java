/*
 * Cached views of one city-news row; the plain fields serve the single-image layout, and the
 * fields ending in 1 plus the grid serve the three-image layout.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

class CityNewsViewHolder {
    TextView dateText;
    TextView titleText;
    GridView iconGrid;
    ImageView icon;
    TextView dateText1;
    TextView statusText;
    TextView titleText1;
    TextView statusText1;
    View modeOneLayout;
    View modeTwoLayout;

    CityNewsViewHolder() {
    }
}
