/*
 * Binds each forum board to a grid cell, inflating cells only when none is recycled. Each cell
 * loads the board's picture with a default drawable and shows the board's title. A null list gives
 * an empty grid.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.home.AppForumCategoryEntity;

import java.util.List;

/**
 * The boards of the forum page's head, as a grid of icons with their titles.
 */
public class ForumGridAdapter extends BaseAdapter {

	private final Context context;
	private final List<AppForumCategoryEntity> categories;
	private final ImageLoader imageLoader = new ImageLoader();

	public ForumGridAdapter(Context context, List<AppForumCategoryEntity> categories) {
		this.context = context;
		this.categories = categories;
	}

	@Override
	public int getCount() {
		// A null list counts as empty. getItem would fail on it, but with a count of zero the grid
		// asks for no item.
		return categories == null ? 0 : categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.forum_main_category_grid_item, parent, false);
		}
		AppForumCategoryEntity category = categories.get(position);
		// Views are looked up on every bind, since the adapter keeps no holder for them.
		ImageView icon = (ImageView) convertView.findViewById(R.id.forum_category_icon_iv);
		TextView title = (TextView) convertView.findViewById(R.id.forum_category_title_tv);
		imageLoader.displayImage(icon, category.picture, R.drawable.cs_pub_default_pic);
		title.setText(category.title);
		return convertView;
	}
}
