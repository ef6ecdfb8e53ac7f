/*
 * Shows rent options as a single-choice list. The row at selectedIndex gets a visible marker image
 * and yellow text, and every other row gets grey text. The selection is fixed at construction,
 * while setItems swaps the list and redraws. A null list counts as empty.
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
import com.ralnevio.xingxianyoushenghuo.data.house.HouseRentEntity;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;

import java.util.List;

public class HouseRentAdapter extends BaseAdapter {
	
	private List<HouseRentEntity> items;
	private Context context;
	/**
	 * -1 is the default and matches no row, so nothing is highlighted.
	 */
	private int selectedIndex = -1;
	private LayoutInflater inflater;
	
	public HouseRentAdapter(Context context, List<HouseRentEntity> items, int selectedIndex) {
		this.context = context;
		this.items = items;
		this.selectedIndex = selectedIndex;
		this.inflater = LayoutInflater.from(this.context);
	}
	
	/**
	 * Keeps selectedIndex unchanged, so it then points at the same position in the new list.
	 */
	public void setItems(List<HouseRentEntity> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View mView, ViewGroup parent) {
		View itemView = mView;
		HouseRentEntity item = items.get(position);
		if(itemView == null) {
			// Inflating against parent without attaching keeps the layout's root parameters.
			itemView = inflater.inflate(R.layout.csl_find_commodity_condition_item, parent, false);
		}
		
		TextView nameView = (TextView) ViewHolderUtils.findView(itemView, R.id.item_name);
		ImageView imgView = (ImageView) ViewHolderUtils.findView(itemView, R.id.item_img);
		nameView.setText(item.getTitle());
		
		// Both branches run on every bind, so recycled rows lose an earlier highlight.
		if (selectedIndex == position) {
			imgView.setVisibility(View.VISIBLE);
			nameView.setTextColor(context.getResources().getColor(R.color.yellow_fe));
		} else {
			imgView.setVisibility(View.GONE);
			nameView.setTextColor(context.getResources().getColor(R.color.gray_8d));
		}
		
		return itemView;
	}

}
