/*
 * Feeds a list of BuyNoBean items to an adapter view, one row per item showing its buy_no value.
 * Rows are inflated once and then reused: the first inflation stores a NumberViewHolder in the
 * row's tag, and later calls read the cached TextView back from that tag.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.BuyNoBean;

import java.util.List;

public class BuyNoAdapter extends BaseAdapter {

	private List<BuyNoBean> items;
	private Context context;
	private LayoutInflater inflater;

	public BuyNoAdapter(List<BuyNoBean> items, Context context) {
		super();
		this.items = items;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return items.size();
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
		NumberViewHolder holder;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// holder is attached.
		if (convertView == null) {
			holder = new NumberViewHolder();
			convertView = inflater.inflate(R.layout.oneshop_duobao_number,
					parent, false);
			holder.numberView = (TextView) convertView
					.findViewById(R.id.duobao_number_tv);
			convertView.setTag(holder);
		} else {
			holder = (NumberViewHolder) convertView.getTag();
		}
		// Concatenating with "" turns buy_no into a String before it is shown.
		holder.numberView.setText("" + items.get(position).buy_no);
		return convertView;
	}

	
}
