/*
 * Lists past search keywords, one per row. The text view's gravity and padding are set only at
 * inflation, so recycled rows keep them and only the keyword text is rebound. getItem returns the
 * position, not the entity.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.data.find.SearchHistoryEntity;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

	private List<SearchHistoryEntity> histories;
	private Context context;
	
	public SearchHistoryAdapter(Context context,List<SearchHistoryEntity> histories){
		this.context = context;
		this.histories = histories;
	}
	
	@Override
	public int getCount() {
		return histories.size();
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
		SearchHistoryHolder holder;
		if(convertView == null){
			holder = new SearchHistoryHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_host_search,parent,false);
			holder.keywordView = (TextView) convertView.findViewById(R.id.tv_host_searchname);
			holder.keywordView.setGravity(Gravity.START);
			// 10dp is converted to pixels and applied on all four sides of the keyword text.
			int padding = DensityUtils.dip2px(context,10);
			holder.keywordView.setPadding(padding,padding,padding,padding);
			convertView.setTag(holder);
		}else{
			holder = (SearchHistoryHolder) convertView.getTag();
		}
		
		SearchHistoryEntity entity = histories.get(position);
		holder.keywordView.setText(entity.getKeyword());
		
		return convertView;
	}

}
