/*
 * Lists house features as rows of icon and title. Each entity's flag picks both the text colour
 * and which of its two pictures to load. It inflates the same row layout as the equipment list,
 * once per recycled view, and looks up the child views on each bind. getEntity and getCount treat
 * a null list as empty.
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
import com.ralnevio.xingxianyoushenghuo.config.AppConfig;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.home.AppHouseEquipmentEntity;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;

import java.util.List;

public class HouseFeatureAdapter extends BaseAdapter {
	
	private List<AppHouseEquipmentEntity> entities;
	private ImageLoader imageLoader = new ImageLoader();
	
	private Context context;
	
	public HouseFeatureAdapter(Context context, List<AppHouseEquipmentEntity> entities) {
		this.context = context;
		this.entities = entities;
	}
	
	public AppHouseEquipmentEntity getEntity(int position) {
		return (entities == null) ? null : entities.get(position);
	}

	@Override
	public int getCount() {
		return (entities == null) ? 0 : entities.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntity(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View itemView, ViewGroup parent) {
		AppHouseEquipmentEntity entity = entities.get(position);
		
		if (itemView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			itemView = inflater.inflate(R.layout.csl_house_feature_list_item, null);
		}
		
		TextView titleView = (TextView) ViewHolderUtils.findView(itemView, R.id.house_feature_item_name);
		ImageView imageView = (ImageView) ViewHolderUtils.findView(itemView, R.id.house_feature_item_img);
		
		String title = entity.getTitle();
		// With AppConfig.appId 61, a title that trims to 地铁 is displayed as 火车. Otherwise the
		// title goes through as is.
		titleView.setText((AppConfig.appId ==61 && title != null && "地铁".equals(title.trim()))?"火车":title);

		// Flag "1" selects gray_40 text and picture1. Any other value, null included, falls to
		// gray_91 and picture0. Both paths set the colour and the image, so recycled rows stay
		// consistent.
		if (entity.getFlag()!=null&&entity.getFlag().equals("1")) {
			titleView.setTextColor(context.getResources().getColor(R.color.gray_40));
			imageLoader.display(imageView, entity.getPicture1());
		} else {
			titleView.setTextColor(context.getResources().getColor(R.color.gray_91));
			imageLoader.display(imageView, entity.getPicture0());
		}
		
		return itemView;
	}
}
