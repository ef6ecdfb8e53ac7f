/*
 * Keeps its own copy of a vote's choices, which setData replaces as a whole before refreshing.
 * Each choice is drawn as a numbered title, a progress bar scaled to the total number of votes,
 * and a vote count. Because the list is owned here, changes to the caller's list show only after
 * setData is called again.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumVoteChoicesEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The text choices of a vote in a post list row, each with its share of all votes.
 */
public class ForumImageAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Cleared and refilled by setData; a null argument leaves it empty.
	 */
	private final List<ForumVoteChoicesEntity> choices = new ArrayList<ForumVoteChoicesEntity>();
	private int voteCount;

	public ForumImageAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Shows choices out of voteCount votes in all.
	 */
	public void setData(List<ForumVoteChoicesEntity> choices, int voteCount) {
		this.choices.clear();
		if (choices != null) {
			this.choices.addAll(choices);
		}
		this.voteCount = voteCount;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return choices.size();
	}

	@Override
	public Object getItem(int position) {
		return choices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.forum_post_vote_text_item, parent, false);
		}
		ForumVoteChoicesEntity choice = choices.get(position);
		TextView title = (TextView) convertView.findViewById(R.id.forum_vote_title_tv);
		ProgressBar bar = (ProgressBar) convertView.findViewById(R.id.forum_vote_pb);
		TextView count = (TextView) convertView.findViewById(R.id.forum_vote_count_tv);
		// Numbering starts at 1, so position 0 shows "1. " before its title.
		title.setText((position + 1) + ". " + choice.getTitle());
		// The max is held at least at 1 so a vote with no votes still gets a valid bar. A total of
		// 0 with a choice count of 0 shows 0 of 1, an empty bar. A total of 20 with a choice count
		// of 5 shows a quarter-full bar.
		bar.setMax(voteCount > 0 ? voteCount : 1);
		bar.setProgress(choice.getCount());
		count.setText(choice.getCount() + "票");
		return convertView;
	}
}
