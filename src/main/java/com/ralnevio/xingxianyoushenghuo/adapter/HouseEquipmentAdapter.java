/*
 * Lists equipment beans as rows of icon and name. Entries whose flag is "0" get grey text and a
 * visible strike line. Rows are recycled as the list scrolls, so getView sets every varying
 * property on each call. getBean and getCount treat a null list as empty, while getView indexes
 * the list directly.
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
import com.ralnevio.xingxianyoushenghuo.data.house.HouseEquipmentBean;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;

import java.util.List;

public class HouseEquipmentAdapter extends BaseAdapter {
	
	private List<HouseEquipmentBean> beans;
	private ImageLoader imageLoader = new ImageLoader();
	
	private Context context;
	
	public HouseEquipmentAdapter(Context context, List<HouseEquipmentBean> beans) {
		this.context = context;
		this.beans = beans;
	}
	
	public HouseEquipmentBean getBean(int position) {
		return (beans == null) ? null : beans.get(position);
	}

	@Override
	public int getCount() {
		return (beans == null) ? 0 : beans.size();
	}

	@Override
	public Object getItem(int position) {
		return getBean(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View itemView, ViewGroup parent) {
		HouseEquipmentBean bean = beans.get(position);
		
		if (itemView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			itemView = inflater.inflate(R.layout.csl_house_feature_list_item, null);
		}
		
		TextView titleView = (TextView) ViewHolderUtils.findView(itemView, R.id.house_feature_item_name);
		ImageView imageView = (ImageView) ViewHolderUtils.findView(itemView, R.id.house_feature_item_img);
		
		View view = ViewHolderUtils.findView(itemView, R.id.house_feature_del_line);
		
		String title = bean.getName();
		// Only when AppConfig.appId is 61 is a title that trims to 地铁 shown as 火车. Any other
		// title, null included, is shown unchanged.
		titleView.setText((AppConfig.appId ==61 && title != null && "地铁".equals(title.trim()))?"火车":title);
		imageLoader.display(imageView, bean.getPicture());
		// Both branches set the colour and the line visibility, so a recycled row never keeps its
		// previous item's state. The flag must be non-null here.
		if (bean.getFlag().equals("0")) {
			titleView.setTextColor(context.getResources().getColor(R.color.gray_91));
			view.setVisibility(View.VISIBLE);
		} else {
			titleView.setTextColor(context.getResources().getColor(R.color.gray_61));
			view.setVisibility(View.GONE);
		}
		return itemView;
	}
}
