/*
 * Lists cities by full name in a plain list, one text row per CityBean, reusing convertView and
 * finding its views through ViewHolderUtils.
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
import com.ralnevio.xingxianyoushenghuo.data.CityBean;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;

import java.util.List;

public class CityAdapter extends BaseAdapter {

	private Context context;
	private List<CityBean> cities;
	private LayoutInflater inflater;

	public CityAdapter(Context context, List<CityBean> cities) {
		super();
		this.context = context;
		this.cities = cities;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list asks for none.
		return (cities == null) ? 0 : cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing parent with attachToRoot false applies the row's layout params while leaving
			// the list to add the view.
			convertView = inflater.inflate(R.layout.csl_citys_listview_item, parent, false);
		}
		TextView name = (TextView) ViewHolderUtils.get(convertView,R.id.tv_my_listview_item);
		ImageView select = (ImageView) ViewHolderUtils.get(convertView,R.id.imv_my_listview_item);
		// The row layout's selection icon is hidden on every bind, so a recycled row never shows
		// it.
		select.setVisibility(View.GONE);
		name.setText(cities.get(position).getFullName());
		return convertView;
	}

}
