/*
 * Shows sub-category titles in the same row layout as the category column, with the picture and
 * arrow removed. The count and the rows read the caller's list directly, so the caller changes
 * that list and then calls notifyDataSetChanged.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.used.UsedSecondSortEntity;

import java.util.List;

/**
 * The right column of the used-goods category popup: the sub-categories of the chosen category,
 * by title. The list is the caller's own, changed in place before notifyDataSetChanged.
 */
public class SubCategoryAdapter extends BaseAdapter {

	private Context context;
	private List<UsedSecondSortEntity> subs;

	public SubCategoryAdapter(Context context, List<UsedSecondSortEntity> subs) {
		this.context = context;
		this.subs = subs;
	}

	@Override
	public int getCount() {
		return subs.size();
	}

	@Override
	public Object getItem(int position) {
		return subs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.csl_find_commodity_type_item, parent, false);
			// Hidden only on inflation, which is enough because every recycled row was first
			// inflated here.
			convertView.findViewById(R.id.type_head_1).setVisibility(View.GONE);
			convertView.findViewById(R.id.type_arrow_1).setVisibility(View.GONE);
		}
		TextView titleView = (TextView) convertView.findViewById(R.id.type_name_1);
		// Set on every bind, so every row shows the same grey whatever state it was recycled in.
		titleView.setTextColor(context.getResources().getColor(R.color.gray_56));
		titleView.setText(subs.get(position).getTitle());
		return convertView;
	}
}
