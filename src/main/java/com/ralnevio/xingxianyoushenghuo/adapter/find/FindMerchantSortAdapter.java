/*
 * Lists sort option strings and marks the selected position with a check icon and a highlight
 * colour. Each row stores a ConditionItemHolder on its tag, so recycled rows skip findViewById.
 * setSelectedPosition triggers a rebind of all rows. getItem returns the position itself, not the
 * option string.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;

public class FindMerchantSortAdapter extends BaseAdapter {

	private Context context;
	private String[] options;
	private LayoutInflater inflater;
	/**
	 * -1 means no row is marked. The constructor always overwrites this value.
	 */
	private int selectedPosition = -1;
	
	public FindMerchantSortAdapter(Context context,String[] options,int selectedPosition){
		this.context = context;
		this.options = options;
		this.selectedPosition = selectedPosition;
		this.inflater = LayoutInflater.from(this.context);
	}
	
	public void setSelectedPosition(int selectedPosition){
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return options.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ConditionItemHolder holder;
		if(convertView == null){
			holder = new ConditionItemHolder();
			convertView = inflater.inflate(R.layout.csl_find_commodity_condition_item,parent,false);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.item_img);
			convertView.setTag(holder);
		}else{
			holder = (ConditionItemHolder) convertView.getTag();
		}
		
		holder.nameView.setText(options[position]);
		// Both branches set the visibility and the colour, because a recycled row still carries
		// the state of its previous position. An out-of-range selection marks no row.
		if(selectedPosition == position){
			holder.checkIcon.setVisibility(View.VISIBLE);
			holder.nameView.setTextColor(context.getResources().getColor(R.color.yellow_fe));
		}else{
			holder.checkIcon.setVisibility(View.GONE);
			holder.nameView.setTextColor(context.getResources().getColor(R.color.gray_8d));
		}
		
		return convertView;
	}

}
