/*
 * Feeds the category list of a takeaway menu from MarketTypeEntity items, showing getN() in
 * item_takeaway_menu_type. The row at selectedPosition is painted white with red text and the
 * others gray.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.takeaway;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.MarketTypeEntity;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;

import java.util.List;

/**
 * The category column of a takeaway menu; the selected category shows on white.
 */
public class ShopMenuTypeAdapter extends BaseAdapter {

	private final Context context;
	private final List<MarketTypeEntity> types;
	/**
	 * Starts at 0, so the first category is selected until setSelectedPosition is called.
	 */
	private int selectedPosition;

	public ShopMenuTypeAdapter(Context context, List<MarketTypeEntity> types) {
		this.context = context;
		this.types = types;
	}

	public void setSelectedPosition(int selectedPosition) {
		// Passing the current position does nothing, so repeated calls with the same value cause
		// no rebinding.
		if (this.selectedPosition != selectedPosition) {
			this.selectedPosition = selectedPosition;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return types.size();
	}

	@Override
	public Object getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_takeaway_menu_type, parent, false);
		}
		TextView nameText = ViewHolderUtils.get(convertView, R.id.tv_menu_type);
		nameText.setText(types.get(position).getN());
		boolean selected = position == selectedPosition;
		// Both background and text colour are set on every bind, because a recycled row may carry
		// the other state from its last position.
		convertView.setBackgroundColor(context.getResources().getColor(selected ? R.color.white : R.color.gray_f0));
		nameText.setTextColor(context.getResources().getColor(selected ? R.color.red_e9 : R.color.gray_61));
		return convertView;
	}
}
