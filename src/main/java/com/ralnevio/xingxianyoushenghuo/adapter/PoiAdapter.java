/*
 * Lists map search results, showing each PoiItem as its title over its snippet text. getCount
 * treats a null list as empty, while getItem and getView index the list directly. Convert views
 * handed back by the list are reused, and only their texts are reset.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;

import java.util.List;

public class PoiAdapter extends BaseAdapter {
	
	private Context context;
	private List<PoiItem> poiItems;
	private LayoutInflater inflater;
	
	public PoiAdapter(Context context, List<PoiItem> poiItems) {
		this.context = context;
		this.poiItems = poiItems;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return poiItems == null ? 0 : poiItems.size();
	}

	@Override
	public Object getItem(int position) {
		return poiItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions and carry no identity of the PoiItem.
		return position;
	}

	@Override
	public View getView(int position, View mView, ViewGroup parent) {
		View itemView = mView;
		PoiItem item = poiItems.get(position);
		if(itemView == null) {
			// Inflated against parent but not attached, since the list attaches it.
			itemView = inflater.inflate(R.layout.csl_pois_listview_item, parent, false);
		}
		
		TextView nameView = (TextView) ViewHolderUtils.findView(itemView, R.id.poi_name);
		TextView snippetView = (TextView) ViewHolderUtils.findView(itemView, R.id.poi_address);
		
		nameView.setText(item.getTitle());
		snippetView.setText(item.getSnippet());
		
		return itemView;
	}

}
