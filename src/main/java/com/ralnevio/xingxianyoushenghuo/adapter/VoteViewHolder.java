package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumImageAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumThreadGridAdapter;
import com.ralnevio.xingxianyoushenghuo.view.roundimage.RoundedImageView;

/**
 * The views of a vote row of ForumGridAdapter: picture choices go in the grid, text choices in the
 * list; it keeps its owning adapter.
 */
class VoteViewHolder {

	final ForumGridAdapter adapter;

	RoundedImageView headImage;
	TextView nicknameText, replyCountText, goodCountText, sendTimeText;
	TextView titleText, describeText, pointText, lastText, comeFromText;
	GridView pictureGrid;
	ListView choiceList;
	/**
	 * The row's own choice adapters, refilled on every bind.
	 */
	ForumThreadGridAdapter pictureAdapter;
	ForumImageAdapter choiceAdapter;
	ImageView levelImage, medalImage;
	View divider;
	LinearLayout voteLayout, adminLayout;
	TextView digestText, recommendText, shutupText, deleteText;

	VoteViewHolder(ForumGridAdapter adapter) {
		this.adapter = adapter;
	}
}
