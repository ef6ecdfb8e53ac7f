/*
 * Caches the image and title views of one grid cell for RecruitGridAdapter.
 */
package com.ralnevio.xingxianyoushenghuo.activity.recruit;

import android.widget.ImageView;
import android.widget.TextView;

class RecruitViewHolder {
	ImageView image;
	TextView title;
}
