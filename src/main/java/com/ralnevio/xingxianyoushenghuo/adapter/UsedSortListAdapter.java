/*
 * Lists top-level sort groups, each row showing a picture, a title and a nested GridView of that
 * group's sub sorts. Rows are recycled through a UsedSortViewHolder tag. On every bind a new
 * UsedSecondSortAdapter and a new UsedSortItemClickListener are set on the row's grid, so a
 * recycled row shows and opens the sub sorts of its current group. context is package-private
 * because the click listener starts the next screen with it.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.home.AppUsedSortEntity;

import java.util.List;

public class UsedSortListAdapter extends BaseAdapter{
	
	private ImageLoader imageLoader = new ImageLoader();
	Context context;
	private List<AppUsedSortEntity> entities;
	
	public UsedSortListAdapter(Context context,
			List<AppUsedSortEntity> entities) {
		super();
		this.context = context;
		this.entities = entities;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, and getItem returns null for it.
		return (entities == null) ? 0 : entities.size();
	}

	@Override
	public Object getItem(int position) {
		return (entities == null) ? null : entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppUsedSortEntity entity = entities.get(position);
		UsedSortViewHolder holder = null;
		if (convertView == null) {
			// Inflated with a null root, so the root's layout_width and layout_height attributes
			// are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.csl_used_sort_list_item, null);
			holder = new UsedSortViewHolder(this);
			holder.picView = (ImageView) convertView.findViewById(R.id.used_sort_list_pic);
			holder.titleView = (TextView) convertView.findViewById(R.id.used_sort_list_title);
			holder.gridView = (GridView) convertView.findViewById(R.id.used_sort_list_gridview);
			convertView.setTag(holder);
		}else {
			holder = (UsedSortViewHolder) convertView.getTag();
		}
		
		// Created on each bind from the group's own sub list; the grid's cells then come from this
		// adapter.
		UsedSecondSortAdapter adapter = new UsedSecondSortAdapter(context, entity.getSub());
		
		imageLoader.displayImage(holder.picView, entity.getPic());
		holder.titleView.setText(entity.getTitle());
		holder.gridView.setAdapter(adapter);
		// The listener keeps this group's entity, so taps map grid positions to this group's sub
		// entries.
		holder.gridView.setOnItemClickListener(new UsedSortItemClickListener(this, entity));
		return convertView;
	}
}
