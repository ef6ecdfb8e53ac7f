/*
 * Shows the titles of UsedSecondSortEntity items in a plain list, one text row each, recycling
 * convertView and finding the title through ViewHolderUtils.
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

public class HouseVillageAdapter2 extends BaseAdapter {

	private Context context;
	private List<UsedSecondSortEntity> entities;
	private LayoutInflater inflater;

	public HouseVillageAdapter2(Context context,
			List<UsedSecondSortEntity> entities) {
		super();
		this.context = context;
		this.entities = entities;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, and getItem returns null for it rather than throwing.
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
			// attachToRoot false lets parent supply the row's layout params while the list adds
			// the view itself.
			convertView = inflater.inflate(R.layout.csl_house_village_list_item, parent, false);
		}

		TextView tvName = (TextView) ViewHolderUtils.get(convertView,
						R.id.house_village_list_item_name);
		// Reads the list without a null check; this relies on getCount having reported zero rows
		// for a null list.
		tvName.setText(entities.get(position).getTitle());
		return convertView;
	}

}
