/*
 * Fills a grid with the titles of second-level sort entries, one text cell each, recycling
 * convertView and finding the title via ViewHolderUtils.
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
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;

import java.util.List;

public class UsedSecondSortAdapter extends BaseAdapter{
	private Context context;
	private List<UsedSecondSortEntity> entities;

	public UsedSecondSortAdapter(Context context,
			List<UsedSecondSortEntity> entities) {
		super();
		this.context = context;
		this.entities = entities;
	}

	@Override
	public int getCount() {
		// A null list counts as zero cells, and getItem returns null for it.
		return entities == null ? 0 : entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities == null ? null : entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with a null root, so layout_width and layout_height on the cell layout's
			// root are not applied.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.csl_used_sort_grid_item, null);
		}
		TextView titleView = (TextView) ViewHolderUtils.get(convertView,
				R.id.used_sort_grid_item_title);
		titleView.setText(entities.get(position).getTitle());
		return convertView;
	}
}
