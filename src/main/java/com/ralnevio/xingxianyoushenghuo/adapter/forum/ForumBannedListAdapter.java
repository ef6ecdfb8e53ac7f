/*
 * Binds each barred user to a row showing a picture with a default drawable, a formatted nickname
 * and the time of the bar. Each row's free button gets a new PositionClickListener that holds this
 * adapter and the row's position. The listener field is package-private, so classes in this
 * package can read it.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.forum.FourmBannedListBean;
import com.ralnevio.xingxianyoushenghuo.listener.OnBannedItemClickListener;
import com.ralnevio.xingxianyoushenghuo.utils.NicknameUtils;

import java.util.List;

/**
 * The users barred in a board; each row's button frees that user through the item listener.
 */
public class ForumBannedListAdapter extends BaseAdapter {

	/**
	 * Used only for its context, to inflate rows.
	 */
	private final ListView listView;
	private final List<FourmBannedListBean> users;
	private final ImageLoader imageLoader = new ImageLoader();
	/**
	 * Set through setOnBannedItemClickListener and may stay null.
	 */
	OnBannedItemClickListener itemClickListener;

	public ForumBannedListAdapter(ListView listView, List<FourmBannedListBean> users) {
		this.listView = listView;
		this.users = users;
	}

	public void setOnBannedItemClickListener(OnBannedItemClickListener listener) {
		this.itemClickListener = listener;
	}

	@Override
	public int getCount() {
		// A null list counts as empty. getItem and getView call the list directly, but with a
		// count of zero the list view asks for no row.
		return users == null ? 0 : users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(listView.getContext()).inflate(R.layout.forum_banned_list_item, parent, false);
		}
		FourmBannedListBean user = users.get(position);
		ImageView head = (ImageView) convertView.findViewById(R.id.banned_head_iv);
		TextView name = (TextView) convertView.findViewById(R.id.banned_name_tv);
		TextView time = (TextView) convertView.findViewById(R.id.banned_time_tv);
		TextView free = (TextView) convertView.findViewById(R.id.banned_cancel_tv);
		imageLoader.displayImage(head, user.headimage, R.drawable.cs_my_head_default_icon);
		name.setText(NicknameUtils.format(user.nickname));
		time.setText(user.forbid_time);
		// Replaced on each bind, so a recycled row reports its current position rather than the
		// position it was first bound to.
		free.setOnClickListener(new PositionClickListener(this, position));
		return convertView;
	}
}
