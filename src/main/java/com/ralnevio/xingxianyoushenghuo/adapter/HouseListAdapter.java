/*
 * Lists rental houses with an image, a title, the rent and a second line that is either rooms and
 * area or a rental-type name. The caller's size provider, if given, fixes the image dimensions on
 * inflation. Views are cached in a tagged holder and refilled on every call.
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
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.config.AppConfig;
import com.ralnevio.xingxianyoushenghuo.data.house.HouseListItemBean;
import com.ralnevio.xingxianyoushenghuo.utils.ResourceStrings;

import java.util.List;

public class HouseListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<HouseListItemBean> items;
	private ImageSize sizeProvider;
	private ImageLoader imageLoader = new ImageLoader();
	private String[] rentalTypes;

	public HouseListAdapter(Context context, List<HouseListItemBean> items, ImageSize sizeProvider) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.items = items;
		this.sizeProvider = sizeProvider;
		// Rental-type names, indexed from 1 by the room field in the appId 61 branch.
		rentalTypes = context.getResources().getStringArray(R.array.bbg_rentaltype);
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		HouseListItemBean item = items.get(position);
		HouseViewHolder holder;
		if (convertView == null) {
			holder = new HouseViewHolder();
			convertView = inflater.inflate(R.layout.home_house_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.house_item_img);
			holder.titleText = (TextView) convertView.findViewById(R.id.house_item_title);
			holder.areaText = (TextView) convertView.findViewById(R.id.house_item_area);
			holder.priceText = (TextView) convertView.findViewById(R.id.house_item_price);
			// Without a size provider the image keeps its layout's size.
			if (sizeProvider != null) {
				holder.imageView.getLayoutParams().height = sizeProvider.getHeight();
				holder.imageView.getLayoutParams().width = sizeProvider.getWidth();
			}
			convertView.setTag(holder);
		} else {
			holder = (HouseViewHolder) convertView.getTag();
		}
		imageLoader.display(holder.imageView, item.getImage());
		holder.titleText.setText(item.getTitle());
		holder.priceText.setText(ResourceStrings.getCurrency(context, item.getRent()));
		// For any appId but 61 the line reads rooms plus area, e.g. "2室-80平米"; for 61 the room
		// field is read as a rental-type code.
		if (AppConfig.appId != 61) {
			holder.areaText.setText(item.getRoom() + "室" + "-" + item.getHousing_area() + "平米");
		} else {
			String rentType = item.getRoom();
			// When isEmpty reports the code empty, it is passed to setText unchanged.
			if (!StringUtils.isEmpty(rentType)) {
				// A non-numeric code throws here. Code 2 picks rentalTypes[1], while 0, negatives
				// or codes beyond the array set null and blank the line.
				int type = Integer.parseInt(rentType);
				if (rentalTypes != null && type > 0 && rentalTypes.length > type - 1) {
					rentType = rentalTypes[type - 1];
				} else {
					rentType = null;
				}
			}
			holder.areaText.setText(rentType);
		}
		return convertView;
	}

}
