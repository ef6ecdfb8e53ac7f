package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.CommonPopItem;

import java.util.List;

/**
 * The activity tags to filter the activity list by. The selected row is marked.
 */
public class TagAdapter extends BaseAdapter {

	private final List<CommonPopItem> items;
	private int selectedPosition;

	public TagAdapter(List<CommonPopItem> items, int selectedPosition) {
		this.items = items;
		this.selectedPosition = selectedPosition;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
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
		text.setText(items.get(position).getTitle());
		boolean selected = position == selectedPosition;
		text.setSelected(selected);
		text.setTextColor(parent.getResources().getColor(selected ? R.color.red_dark : R.color.gray_4a));
		check.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
