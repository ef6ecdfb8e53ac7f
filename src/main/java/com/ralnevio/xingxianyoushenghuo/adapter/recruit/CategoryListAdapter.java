/*
 * Lists recruitment categories for a picker. The entry at selectedPos gets a visible check image
 * and yellow text, and every other entry gets a hidden image and gray text. selectedPos is fixed
 * when the adapter is built.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.recruit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.home.AppRecruitCategoryEntity;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;

import java.util.List;

public class CategoryListAdapter extends BaseAdapter{
	
	private List<AppRecruitCategoryEntity> values;
	/**
	 * -1 matches no position, so nothing is highlighted.
	 */
	private int selectedPos = -1;
	private Context context;
	private LayoutInflater inflater;

	public CategoryListAdapter(Context context, List<AppRecruitCategoryEntity> categorys,
			int selectedPos) {
		this.context = context;
		this.values = categorys;
		this.selectedPos = selectedPos;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty rather than causing an error.
		return values == null ? 0 : values.size();
	}

	@Override
	public Object getItem(int position) {
		return values == null ? null : values.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when the list passes no convertView to reuse; in both cases
		// the two child views are found through ViewHolderUtils.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.csl_find_commodity_condition_item,
					parent, false);
		}
		TextView name = ViewHolderUtils.get(convertView, R.id.item_name);
		ImageView selected = ViewHolderUtils.get(convertView, R.id.item_img);
		name.setText(values.get(position).getTitle());
		// Both branches set the visibility and the color, so a reused row never keeps the
		// highlight of the position it showed before.
		if (selectedPos == position) {
			selected.setVisibility(View.VISIBLE);
			name.setTextColor(context.getResources().getColor(R.color.yellow_fe));
		} else {
			selected.setVisibility(View.GONE);
			name.setTextColor(context.getResources().getColor(R.color.gray_8d));
		}
		return convertView;
	}
	
	
}
