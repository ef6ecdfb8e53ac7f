/*
 * Feeds categories to a list view, inflating a row only when none is recycled and rebinding the
 * title, picture and background on every call. The highlight is a string id compared with each
 * category's id. Changing it through setSelectedId repaints every visible row, so only one id is
 * marked at a time.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.home.AppUsedSortEntity;

import java.util.List;

/**
 * The left column of the used-goods category popup: the categories with their pictures, the row
 * whose id equals selectedId highlighted.
 */
public class SortCategoryAdapter extends BaseAdapter {

	private Context context;
	private List<AppUsedSortEntity> categories;
	/**
	 * Compared with equals against each category's id. Null, or an id that matches no row, leaves
	 * every row white.
	 */
	private String selectedId;
	private ImageLoader imageLoader = new ImageLoader();

	public SortCategoryAdapter(Context context, List<AppUsedSortEntity> categories, String selectedId) {
		this.context = context;
		this.categories = categories;
		this.selectedId = selectedId;
	}

	/**
	 * Moves the highlight to the row of id.
	 */
	public void setSelectedId(String id) {
		this.selectedId = id;
		// Rebinds the visible rows so the old highlight is cleared and the new one is drawn.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// categories must be non-null from the constructor on, since size() is called on it
		// directly.
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow the row order and not the category.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against parent without attaching it, so the layout's own params apply;
			// later calls reuse this row.
			convertView = LayoutInflater.from(context).inflate(R.layout.csl_find_commodity_type_item, parent, false);
		}
		AppUsedSortEntity category = categories.get(position);
		TextView nameView = (TextView) convertView.findViewById(R.id.type_name_1);
		ImageView headView = (ImageView) convertView.findViewById(R.id.type_head_1);
		nameView.setText(category.getTitle());
		imageLoader.display(headView, category.getPic());
		// Set on every bind so a recycled row never keeps an old highlight.
		if (category.getId() != null && category.getId().equals(selectedId)) {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.gray_f0));
		} else {
			// Also reached when the category's id is null, so such a row is never highlighted,
			// even when selectedId is null too.
			convertView.setBackgroundColor(context.getResources().getColor(android.R.color.white));
		}
		return convertView;
	}
}
