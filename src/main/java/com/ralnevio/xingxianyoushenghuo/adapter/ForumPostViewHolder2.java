/*
 * Caches the views of one forum post row (author, texts, counters, image grid and vote block)
 * together with the grid's adapter, so a recycled row can be refilled.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.view.ForumPostGridView;

class ForumPostViewHolder2 {


	public com.ralnevio.xingxianyoushenghuo.view.roundimage.RoundedImageView avatar;
	public TextView nameText, timeText, contentText;
	public TextView replyCountText, likeCountText,titleText,shareText;
	public LinearLayout container,   voteLayout;
	public View divider;
	public ForumPostGridView imageGrid;
	public ImageView  arrowImage,flagImage,voteImage;
	public com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumImageGridAdapter imageAdapter;
	public TextView tagText,voteLeftText,voteTitle,voteCount,voteEndText;

	/**
	 * Adapter that owns this row, fixed at construction.
	 */
	final ForumGridAdapter adapter;
	
	ForumPostViewHolder2(ForumGridAdapter adapter) {
        this.adapter=adapter;
    }
}
