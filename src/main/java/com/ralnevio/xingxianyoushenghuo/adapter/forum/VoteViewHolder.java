package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.view.roundimage.RoundedImageView;

/**
 * The views of a vote row of ForumPostListAdapter: picture choices go in the grid, text choices in
 * the list; it keeps its owning adapter.
 */
class VoteViewHolder {

	/**
	 * Fixed at construction, so a holder stays tied to the adapter whose row it was made for.
	 */
	final ForumPostListAdapter adapter;

	RoundedImageView headImage;
	TextView nickNameText, replyNumberText, goodNumberText, sendTimeText;
	TextView titleText, describeText, pointText, lastText, comeFromText;
	/**
	 * Both are held, since a vote row may show either picture choices or text choices.
	 */
	GridView pictureGrid;
	ListView pictureList;
	LinearLayout voteLayout, adminLayout;
	/**
	 * The row's own choice adapters, refilled on every bind.
	 */
	ForumThreadGridAdapter threadGridAdapter;
	ForumImageAdapter imageAdapter;
	ImageView levelImage, medicImage;
	View dividerView;
	TextView toDigestText, toRecommendText, toShutupText, toDeleteText;

	VoteViewHolder(ForumPostListAdapter adapter) {
		this.adapter = adapter;
	}
}
