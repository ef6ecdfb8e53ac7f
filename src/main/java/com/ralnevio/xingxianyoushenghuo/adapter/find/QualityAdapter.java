/*
 * Shows quality tag strings, one per row. Each row caches its TextView in a QualityTagHolder on
 * the row tag.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;

import java.util.List;

public class QualityAdapter extends BaseAdapter {

	private List<String> qualities;
	private LayoutInflater inflater;
	private Context context;
	public QualityAdapter(List<String> qualities,Context context){
		this.qualities = qualities;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return qualities.size();
	}

	@Override
	public Object getItem(int position) {
		return qualities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		QualityTagHolder holder;
		// The holder is created once per inflated row. A recycled row takes its holder back from
		// the tag, so only the text is rebound.
		if(convertView == null){
			holder = new QualityTagHolder();
			convertView = inflater.inflate(R.layout.csl_find_prods_quality_item,parent,false);
			holder.tagView = (TextView) convertView.findViewById(R.id.quality_tv);
			convertView.setTag(holder);
		}else{
			holder = (QualityTagHolder) convertView.getTag();
		}
		
		String quality = qualities.get(position);
		holder.tagView.setText(quality);
		
		return convertView;
	}

}
