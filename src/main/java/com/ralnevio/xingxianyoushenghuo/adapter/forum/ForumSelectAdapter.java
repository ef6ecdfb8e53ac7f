/*
 * Backs a single-pick list. Each row shows the text its subclass's titleOf gives for the item. The
 * row whose position equals selectedPosition gets selected text, the red colour and a visible
 * check mark, while every other row is grey with the mark hidden. setSelectedPosition moves the
 * mark and redraws the visible rows.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;

import java.util.List;

/**
 * A list of items to pick one from, each shown by its name. The selected row is marked.
 */
public abstract class ForumSelectAdapter<T> extends BaseAdapter {

	private final List<T> items;
	/**
	 * A position outside the list, such as -1, leaves every row unmarked.
	 */
	private int selectedPosition;

	ForumSelectAdapter(List<T> items, int selectedPosition) {
		this.items = items;
		this.selectedPosition = selectedPosition;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list instead of failing.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.forum_select_text_item, parent, false);
		}
		TextView text = (TextView) convertView.findViewById(R.id.forum_select_item_tv);
		ImageView check = (ImageView) convertView.findViewById(R.id.forum_select_item_iv);
		text.setText(titleOf(items.get(position)));
		boolean selected = position == selectedPosition;
		text.setSelected(selected);
		text.setTextColor(parent.getResources().getColor(selected ? R.color.red_dark : R.color.gray_4a));
		// INVISIBLE rather than GONE keeps the mark's space in the layout whether or not the row
		// is selected.
		check.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	/**
	 * The name shown for item.
	 */
	abstract String titleOf(T item);
}
