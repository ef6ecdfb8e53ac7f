/*
 * Shows a list of DistrictBean names, one text row per district, reusing recycled rows when the
 * list view offers them. The row layout's image is always hidden, so each row shows only the name.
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
import com.ralnevio.xingxianyoushenghuo.data.DistrictBean;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;

import java.util.List;

public class DistrictAdapter2 extends BaseAdapter{
	private List<DistrictBean> items;

	private Context context;
	private LayoutInflater inflater;

	public DistrictAdapter2(Context context,List<DistrictBean> items) {
		super();
		this.items = items;
		this.context=context;
		this.inflater=LayoutInflater.from(this.context);

	}

	@Override
	public int getCount() {
		// A null list yields no rows.
		return items==null?0:items.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView = this.inflater.inflate(R.layout.csl_citys_listview_item,parent,false);
		}
		TextView textView=(TextView)ViewHolderUtils.get(convertView, R.id.tv_my_listview_item);
		ImageView imageView=(ImageView)ViewHolderUtils.get(convertView, R.id.imv_my_listview_item);
		// Hidden on every bind, including recycled rows, because this adapter never uses the row's
		// image.
		imageView.setVisibility(View.GONE);
		textView.setText(items.get(position).getName());
		return convertView;
	}
}
