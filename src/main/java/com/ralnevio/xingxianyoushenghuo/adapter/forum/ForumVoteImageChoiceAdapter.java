package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumVoteChoicesEntity;

import java.util.List;

/**
 * The picture choices of a vote in the post detail. While the user may vote (act flag 0) a tap
 * checks a choice (unchecking the others for a single-choice vote); once voted each choice shows
 * its votes.
 */
public class ForumVoteImageChoiceAdapter extends BaseAdapter {

	private final Context context;
	private final List<ForumVoteChoicesEntity> choices;
	private final ImageSize size;
	private final ImageLoader imageLoader = new ImageLoader();
	private int voteType;
	private int actFlag;

	public ForumVoteImageChoiceAdapter(Context context, List<ForumVoteChoicesEntity> choices, ImageSize size) {
		this.context = context;
		this.choices = choices;
		this.size = size;
	}

	/**
	 * 0 single choice, else several.
	 */
	public void setVoteType(int voteType) {
		this.voteType = voteType;
	}

	/**
	 * 1 once the user has voted.
	 */
	public void setActFlag(int actFlag) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.forum_detail_vote_image_item, parent, false);
			if (size != null) {
				View image = convertView.findViewById(R.id.forum_vote_image_iv);
				image.getLayoutParams().width = size.getWidth();
				image.getLayoutParams().height = size.getHeight();
			}
		}
		ForumVoteChoicesEntity choice = choices.get(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.forum_vote_image_iv);
		ImageView check = (ImageView) convertView.findViewById(R.id.forum_vote_check_iv);
		TextView count = (TextView) convertView.findViewById(R.id.forum_vote_count_tv);
		imageLoader.displayImage(image, choice.getThbpic(), R.drawable.cs_pub_default_pic);
		if (actFlag == 0) {
			check.setVisibility(View.VISIBLE);
			check.setImageResource(choice.ischeck() ? R.drawable.cs_checkbox_checked : R.drawable.cs_checkbox_normal);
			count.setVisibility(View.GONE);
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
			convertView.setOnClickListener(null);
		}
		return convertView;
	}

	private void toggle(int position) {
		ForumVoteChoicesEntity choice = choices.get(position);
		boolean check = !choice.ischeck();
		if (voteType == 0 && check) {
			for (ForumVoteChoicesEntity other : choices) {
				other.setCheck(false);
			}
		}
		choice.setCheck(check);
		notifyDataSetChanged();
	}
}
