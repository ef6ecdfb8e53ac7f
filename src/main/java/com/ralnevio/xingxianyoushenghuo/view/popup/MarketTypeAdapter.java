/*
 * Grid adapter for MarketTypePopup. It reads the popup's type list, width, context and selected
 * index directly, and needs notifyDataSetChanged after they change. Each cell shows one type's
 * name, highlighted when its position is the selected index.
 */
package com.ralnevio.xingxianyoushenghuo.view.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.MarketTypeEntity;

class MarketTypeAdapter extends BaseAdapter {
	final MarketTypePopup popup;

	MarketTypeAdapter(MarketTypePopup popup) {
		this.popup = popup;
	}

	@Override
	public int getCount() {
		// A null list gives zero cells.
		return this.popup.marketTypes == null ? 0 : this.popup.marketTypes.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself; names are read from popup.marketTypes.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MarketTypeViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder =new MarketTypeViewHolder(this);
			convertView = LayoutInflater.from(this.popup.context).inflate(R.layout.supermarket_item_type_grid,
					parent, false);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.market_type_tv);
			viewHolder.container = (LinearLayout) convertView.findViewById(R.id.llayout_market_type);
			// Three cells across the width after 40dp is taken off, each 38dp tall. These sizes
			// are set only at inflation, and unlike the forum grid the title width is not set.
			viewHolder.container.getLayoutParams().width = (this.popup.width-DensityUtils.dp2px(popup.context, 40))/3;
			viewHolder.container.getLayoutParams().height = DensityUtils.dp2px(popup.context, 38);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MarketTypeViewHolder) convertView.getTag();
		}

		// Reset on every bind so a reused cell does not keep an old highlight.
		if (this.popup.selectedIndex == position) {
			viewHolder.titleView.setSelected(true);
			viewHolder.titleView.setTextColor(this.popup.context.getResources().getColor(R.color.pink_dark));
		} else {
			viewHolder.titleView.setSelected(false);
			viewHolder.titleView.setTextColor(this.popup.context.getResources().getColor(R.color.gray_61));
		}

		// Names longer than five characters use 11dp text and the rest use 13dp, converted to sp
		// for setTextSize.
		if(this.popup.marketTypes.get(position).getN().length()>5){
			viewHolder.titleView.setTextSize(DensityUtils.px2sp(popup.context, DensityUtils.dp2px(popup.context, 11)));
		}else{
			viewHolder.titleView.setTextSize(DensityUtils.px2sp(popup.context, DensityUtils.dp2px(popup.context, 13)));
		}
		viewHolder.titleView.setText(this.popup.marketTypes.get(position).getN());
		return convertView;
	}


}
