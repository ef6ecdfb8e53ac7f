/*
 * Lists used items as rows of image, title, district and formatted price. The layout is chosen
 * from layoutMode, and an optional ImageSize fixes the image's width and height when a row is
 * inflated. Both are set in the constructor, so all rows of one adapter share a layout. Child
 * views are found once and kept in a UsedItemHolder on the row's tag.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.used.UsedListItemBean;
import com.ralnevio.xingxianyoushenghuo.utils.ResourceStrings;
import com.ralnevio.xingxianyoushenghuo.utils.NumberFormatUtils;

import java.util.List;

public class UsedListAdapter extends BaseAdapter {
	
	private List<UsedListItemBean> items;
	private Context context;
	private ImageLoader imageLoader = new ImageLoader();
	private LayoutInflater inflater;
	/**
	 * 2 selects home_used_item1, and any other value selects home_used_item.
	 */
	private int layoutMode;
	private ImageSize imageSize;
	
	public UsedListAdapter(Context context, List<UsedListItemBean> items, int layoutName, ImageSize imageSize) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
		this.layoutMode = layoutName;
		this.imageSize = imageSize;
	}
	

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View itemView, ViewGroup parent) {
		UsedListItemBean item = items.get(position);
		UsedItemHolder holder = null;
		if(itemView == null) {
			holder = new UsedItemHolder();
			// Reused rows keep the layout they were inflated with, which matches because
			// layoutMode never changes.
			if(layoutMode == 2){
				itemView = inflater.inflate(R.layout.home_used_item1, null);
			}else{
				itemView = inflater.inflate(R.layout.home_used_item, null);
			}
			holder.imageView = (ImageView) itemView.findViewById(R.id.used_img);
			holder.titleView = (TextView) itemView.findViewById(R.id.used_title);
			holder.areaView = (TextView) itemView.findViewById(R.id.used_area);
			holder.priceView = (TextView) itemView.findViewById(R.id.used_price);
			// A null imageSize leaves the sizes set in the layout XML.
			if (this.imageSize != null) {
				holder.imageView.getLayoutParams().height = this.imageSize.getHeight();
				holder.imageView.getLayoutParams().width = this.imageSize.getWidth();
			}
			itemView.setTag(holder);
		} else {
			holder = (UsedItemHolder) itemView.getTag();
		}
		
		imageLoader.display(holder.imageView, item.getImage());
		holder.titleView.setText(item.getTitle());
		// price must be a numeric string, since Double.parseDouble throws on null or on text like
		// "abc". A value such as "12.5" is parsed to 12.5, formatted to two decimals and wrapped
		// in the currency string.
		String price = ResourceStrings.getCurrency(context, new Object[]{NumberFormatUtils.formatTwoDecimals(Double.parseDouble(item.getPrice()))});
		holder.priceView.setText(price);
		holder.areaView.setText(item.getDistrict());
		return itemView;
	}
}
