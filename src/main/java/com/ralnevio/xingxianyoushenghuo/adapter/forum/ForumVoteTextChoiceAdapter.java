package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumVoteChoicesEntity;

import java.util.List;

/**
 * The text choices of a vote in the post detail (see ForumVoteChoiceAdapter); once voted each
 * choice shows its share of the votes.
 */
public class ForumVoteTextChoiceAdapter extends ForumVoteChoiceAdapter {

	/**
	 * size is not used by the rows; it is taken like the picture choice adapter.
	 */
	public ForumVoteTextChoiceAdapter(Context context, List<ForumVoteChoicesEntity> choices, ImageSize size) {
		super(context, choices, R.layout.forum_detail_vote_text_item);
	}

	@Override
	void bindRow(View row, int position, ForumVoteChoicesEntity choice, boolean voting) {
		TextView title = (TextView) row.findViewById(R.id.forum_vote_title_tv);
		ProgressBar bar = (ProgressBar) row.findViewById(R.id.forum_vote_pb);
		// Numbered from 1, so position 0 shows "1. " before its title.
		title.setText((position + 1) + ". " + choice.getTitle());
		if (voting) {
			bar.setVisibility(View.GONE);
		} else {
			// The total is summed again from all choices on every bind. Counts 3, 5 and 2 give a
			// max of 10, and the second row's bar shows 5 of 10.
			int total = 0;
			for (ForumVoteChoicesEntity c : choices) {
				total += c.getCount();
			}
			bar.setVisibility(View.VISIBLE);
			// The max is at least 1, so with no votes at all every bar shows empty.
			bar.setMax(total > 0 ? total : 1);
			bar.setProgress(choice.getCount());
		}
	}
}
