package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.view.ForumPostGridView;
import com.ralnevio.xingxianyoushenghuo.view.roundimage.RoundedImageView;

/**
 * The views of a post or activity row of ForumPostListAdapter, kept so a recycled row skips
 * findViewById; it keeps its owning adapter.
 */
class ThemeViewHolder {

	/**
	 * Fixed at construction, so a holder stays tied to the adapter whose row it was made for.
	 */
	final ForumPostListAdapter adapter;

	RoundedImageView headImage;
	TextView nickNameText, replyNumberText, goodNumberText, sendTimeText;
	TextView titleText, describeText, pointText, comeFromText;
	ForumPostGridView pictureGrid;
	ImageView oneImage, levelImage, medicImage;
	/**
	 * The row's own picture grid adapter, refilled on every bind.
	 */
	ForumImageGridAdapter imageAdapter;
	View dividerView;
	LinearLayout themeLayout, adminLayout;
	TextView toDigestText, toRecommendText, toShutupText, toDeleteText;

	ThemeViewHolder(ForumPostListAdapter adapter) {
		this.adapter = adapter;
	}
}
