package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumVoteChoicesEntity;

import java.util.List;

/**
 * The choices of a vote in the post detail. While the user may vote (act flag 0) a tap checks a
 * choice (unchecking the others for a single-choice vote); once voted each choice shows its votes.
 * Subclasses give the row layout and bind what a row shows besides its check mark and count.
 */
public abstract class ForumVoteChoiceAdapter extends BaseAdapter {

	final Context context;
	/**
	 * Shared with the caller: toggle changes the check flag on these entities in place, so the
	 * caller sees what the user picked.
	 */
	final List<ForumVoteChoicesEntity> choices;
	private final int layout;
	private int voteType;
	/**
	 * Both stay 0 until set, that is single choice and not yet voted.
	 */
	private int actFlag;

	ForumVoteChoiceAdapter(Context context, List<ForumVoteChoicesEntity> choices, int layout) {
		this.context = context;
		this.choices = choices;
		this.layout = layout;
	}

	/**
	 * 0 single choice, else several.
	 */
	public void setVoteType(int voteType) {
		// Does not redraw; rows already shown keep the old behaviour until the adapter is redrawn.
		this.voteType = voteType;
	}

	/**
	 * 1 once the user has voted.
	 */
	public void setActFlag(int actFlag) {
		// Does not redraw; rows already shown keep the old state until the adapter is redrawn.
		this.actFlag = actFlag;
	}

	@Override
	public int getCount() {
		return choices == null ? 0 : choices.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layout, parent, false);
			initRow(convertView);
		}
		ForumVoteChoicesEntity choice = choices.get(position);
		ImageView check = (ImageView) convertView.findViewById(R.id.forum_vote_check_iv);
		TextView count = (TextView) convertView.findViewById(R.id.forum_vote_count_tv);
		// The check mark, count and click below are set on every bind, because a recycled row may
		// come from the other state.
		bindRow(convertView, position, choice, actFlag == 0);
		if (actFlag == 0) {
			check.setVisibility(View.VISIBLE);
			check.setImageResource(choice.ischeck() ? R.drawable.cs_checkbox_checked : R.drawable.cs_checkbox_normal);
			count.setVisibility(View.GONE);
			// A new listener per bind captures this position and replaces the one a recycled row
			// had for another position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toggle(position);
				}
			});
		} else {
			check.setVisibility(View.GONE);
			count.setVisibility(View.VISIBLE);
			count.setText(choice.getCount() + "票");
			// Cleared so that a row recycled from voting state no longer toggles.
			convertView.setOnClickListener(null);
		}
		return convertView;
	}

	/**
	 * Sets up a newly inflated row.
	 */
	void initRow(View row) {
	}

	/**
	 * Shows choice at position in row; voting is true while the user may still vote.
	 */
	abstract void bindRow(View row, int position, ForumVoteChoicesEntity choice, boolean voting);

	private void toggle(int position) {
		ForumVoteChoicesEntity choice = choices.get(position);
		boolean check = !choice.ischeck();
		// Single choice: checking one first clears every choice, including this one, which is set
		// just after. Unchecking, or a vote with several choices, flips only the tapped choice.
		if (voteType == 0 && check) {
			for (ForumVoteChoicesEntity other : choices) {
				other.setCheck(false);
			}
		}
		choice.setCheck(check);
		// Redraws every row, since a single-choice tap can uncheck rows other than the tapped one.
		notifyDataSetChanged();
	}
}
