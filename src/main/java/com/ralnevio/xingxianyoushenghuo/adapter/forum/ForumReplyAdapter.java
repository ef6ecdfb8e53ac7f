package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;
import com.ralnevio.xingxianyoushenghuo.data.forum.FourmMyReplyInfoBean;
import com.ralnevio.xingxianyoushenghuo.utils.NicknameUtils;

import java.util.List;

/**
 * The answers under one of the user's replies, each as "name 回复 name: content"; the names open
 * the users' pages, a tap on the row goes to the click listener with the answer as its
 * R.id.selected_view tag.
 */
public class ForumReplyAdapter extends BaseAdapter {

	final Context context;
	private final List<FourmMyReplyInfoBean.ReplyItemEntity> replies;
	private final FourmMyReplyInfoBean parent;
	private View.OnClickListener clickListener;

	/**
	 * parent is the reply the answers are under; itemConfig is not used by the rows.
	 */
	public ForumReplyAdapter(Context context, List<FourmMyReplyInfoBean.ReplyItemEntity> replies,
			FourmMyReplyInfoBean parent, ImageSize itemConfig) {
		this.context = context;
		this.replies = replies;
		this.parent = parent;
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		return replies == null ? 0 : replies.size();
	}

	@Override
	public Object getItem(int position) {
		return replies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.forum_myreply_subcomment_item, group, false);
		}
		FourmMyReplyInfoBean.ReplyItemEntity entity = replies.get(position);
		TextView text = (TextView) convertView.findViewById(R.id.forum_myreply_subcomment_item_main);
		String name = NicknameUtils.format(entity.getNickname());
		String rename = NicknameUtils.format(entity.getRenickname());
		StringBuilder sb = new StringBuilder(name);
		int renameStart = -1;
		if (entity.getRenickname() != null && entity.getRenickname().length() > 0) {
			sb.append(" 回复 ");
			renameStart = sb.length();
			sb.append(rename);
		}
		sb.append(": ").append(entity.getContent());
		SpannableString span = new SpannableString(sb);
		int color = context.getResources().getColor(R.color.light_blue);
		span.setSpan(new ReplyAuthorSpan(this), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new ForegroundColorSpan(color), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (renameStart >= 0) {
			int end = renameStart + rename.length();
			span.setSpan(new ReplyTargetSpan(this), renameStart, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(new ForegroundColorSpan(color), renameStart, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		text.setText(span);
		text.setMovementMethod(LinkMovementMethod.getInstance());
		// The spans read the answer from the tag, the click listener from R.id.selected_view.
		text.setTag(entity);
		text.setTag(R.id.selected_view, entity);
		text.setOnClickListener(clickListener);
		return convertView;
	}
}
