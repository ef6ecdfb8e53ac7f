/*
 * Holds the views of one forum list row, including the avatar, texts, counters, an image grid and
 * a vote list together with their adapters, so a recycled row can be rebound without new lookups.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.view.roundimage.RoundedImageView;

class ForumMultiViewHolder {
	/**
	 * Adapter that owns the row, fixed at construction.
	 */
	final ForumGridAdapter adapter;
	
	public RoundedImageView avatar;
	public ImageView arrowImage,flagImage;
	public TextView nameText, timeText, levelText;
	public TextView titleText,contentText,statusText,tagText;
	public TextView collectCountText, likeCountText,viewCountText,praiseCountText,commentCountText,shareCountText;
	public LinearLayout voteLayout,bottomLayout;
	public View divider;
	public GridView imageGrid;
	public ListView voteList;
	public com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumImageAdapter imageAdapter;
	public com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumThreadGridAdapter voteAdapter;

	ForumMultiViewHolder(ForumGridAdapter adapter) {
        this.adapter=adapter;
    } 
}
