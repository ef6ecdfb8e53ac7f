/*
 * Lists housing estate beans by name, one text row each, reusing the convert views the list passes
 * in. A null list gives zero rows and a null item from getItem. getView reads the list directly,
 * so it expects the list to be non-null.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.house.HouseVillageBean;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;

import java.util.List;

public class HouseVillageAdapter extends BaseAdapter {
	
	private List<HouseVillageBean> items;
	private Context context;
	private LayoutInflater inflater;
	
	public HouseVillageAdapter(Context context, List<HouseVillageBean> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	/**
	 * Ids are just positions, so they change whenever the list changes.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View mView, ViewGroup parent) {
		View itemView = mView;
		HouseVillageBean item = items.get(position);
		if(itemView == null) {
			// Inflated with parent but not attached, so the root's layout parameters from the XML
			// are kept.
			itemView = inflater.inflate(R.layout.csl_house_village_list_item, parent, false);
		}
		
		TextView nameView = (TextView) ViewHolderUtils.findView(itemView, R.id.house_village_list_item_name);
		nameView.setText(item.getName());
		
		return itemView;
	}

}
