package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumImageGridAdapter;
import com.ralnevio.xingxianyoushenghuo.view.ForumPostGridView;
import com.ralnevio.xingxianyoushenghuo.view.roundimage.RoundedImageView;

/**
 * The views of a post or activity row of ForumGridAdapter, kept so a recycled row skips
 * findViewById; it keeps its owning adapter.
 */
class ThemeViewHolder {

	final ForumGridAdapter adapter;

	RoundedImageView headImage;
	TextView nicknameText, replyCountText, goodCountText, sendTimeText;
	TextView titleText, describeText, pointText, comeFromText;
	ForumPostGridView pictureGrid;
	/**
	 * The row's own picture grid adapter, refilled on every bind.
	 */
	ForumImageGridAdapter pictureAdapter;
	ImageView singleImage, levelImage, medalImage;
	View divider;
	LinearLayout themeLayout, adminLayout;
	TextView digestText, recommendText, shutupText, deleteText;

	ThemeViewHolder(ForumGridAdapter adapter) {
		this.adapter = adapter;
	}
}
