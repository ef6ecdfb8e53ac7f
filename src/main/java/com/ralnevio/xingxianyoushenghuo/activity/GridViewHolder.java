package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.widget.ImageView;

/**
 * One cell of the SelPhotoActivity grid: the thumbnail (tagged with the picture path), and over it
 * the pick mark (image) and the dimming mask that show the cell is picked.
 */
class GridViewHolder {
	ImageView thumbnail;
	ImageView image;
	View mask;
}
