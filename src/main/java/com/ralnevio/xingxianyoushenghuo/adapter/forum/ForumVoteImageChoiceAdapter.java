/*
 * Binds the picture choices of a vote in the post detail. The base adapter handles the check mark,
 * vote count and taps, and this class adds each choice's thumbnail with the default picture as
 * placeholder. When a size is given, the picture view takes that width and height once per
 * inflated row.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumVoteChoicesEntity;

import java.util.List;

/**
 * The picture choices of a vote in the post detail (see ForumVoteChoiceAdapter); once voted each
 * choice shows its votes.
 */
public class ForumVoteImageChoiceAdapter extends ForumVoteChoiceAdapter {

	private final ImageSize size;
	private final ImageLoader imageLoader = new ImageLoader();

	public ForumVoteImageChoiceAdapter(Context context, List<ForumVoteChoicesEntity> choices, ImageSize size) {
		super(context, choices, R.layout.forum_detail_vote_image_item);
		this.size = size;
	}

	@Override
	void initRow(View row) {
		// Without a size, the layout's own dimensions for the picture view are kept.
		if (size != null) {
			View image = row.findViewById(R.id.forum_vote_image_iv);
			image.getLayoutParams().width = size.getWidth();
			image.getLayoutParams().height = size.getHeight();
		}
	}

	@Override
	void bindRow(View row, int position, ForumVoteChoicesEntity choice, boolean voting) {
		ImageView image = (ImageView) row.findViewById(R.id.forum_vote_image_iv);
		// The voting flag is not read, so the thumbnail shows the same before and after voting.
		imageLoader.displayImage(image, choice.getThbpic(), R.drawable.cs_pub_default_pic);
	}
}
