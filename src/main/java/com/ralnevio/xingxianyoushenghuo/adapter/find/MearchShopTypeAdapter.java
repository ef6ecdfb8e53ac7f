/*
 * Shows merchant categories as an expandable list. Each group row shows a category title and icon.
 * A group whose sub list is non-null has one child row holding a grid of its subcategories. The
 * grid's FindMenuTypeAdapter receives this adapter and the group's type and can report a pick
 * through notifyChildSelected, which forwards the pick to the listener. The Context is taken from
 * the parent whenever a group or child row is inflated.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.find.MearchShopType;
import com.ralnevio.xingxianyoushenghuo.data.find.MearchShopType.MearchShopChildType;
import com.ralnevio.xingxianyoushenghuo.view.MyGridView;

import java.util.List;

public class MearchShopTypeAdapter extends BaseExpandableListAdapter{
	private List<MearchShopType> types;
	private ImageLoader imageLoader = new ImageLoader();
	/**
	 * Stays null until setListener is called. While it is null, notifyChildSelected drops the
	 * selection.
	 */
	private MerchantTypeListener listener;
	private Context context;
	
	public MearchShopTypeAdapter(List<MearchShopType> types){
		this.types = types;
	}
	
	public void setListener(MerchantTypeListener listener){
		this.listener = listener;
	}
	
	public void notifyChildSelected(MearchShopType pType,MearchShopChildType cType){
		if(listener != null){
			listener.onChildSelected(pType, cType);
		}
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// getChildrenCount reports at most one child, so the list requests only childPosition 0,
		// which maps to the first subcategory.
		return types.get(groupPosition).getSub().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		
		MenuGridHolder holder;
		if(convertView == null){
			holder = new MenuGridHolder();
			context = parent.getContext();
			convertView = LayoutInflater.from(context).inflate(R.layout.find_item_menu_grid_type,parent,false);
			holder.gridView = (MyGridView) convertView.findViewById(R.id.gv_type_menu);
			convertView.setTag(holder);
		}else{
			holder = (MenuGridHolder) convertView.getTag();
		}
		
		// A new grid adapter is built on every bind, so a recycled child row shows the current
		// group's subcategories.
		FindMenuTypeAdapter menuTypeAdapter = new FindMenuTypeAdapter(this,types.get(groupPosition));
		holder.gridView.setAdapter(menuTypeAdapter);
		
		return convertView;
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		// The whole sub list is shown as a single child row. For example, eight subcategories give
		// one child holding an eight-cell grid. An empty but non-null list still counts as one
		// child.
		return types.get(groupPosition).getSub() == null ? 0 : 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return types.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return types == null ? 0 : types.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		
		MerchantTypeHolder holder;
		if(convertView == null){
			context = parent.getContext();
			holder = new MerchantTypeHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.find_item_merchant_type,parent,false);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_type_img);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_type_name);
			convertView.setTag(holder);
		}else{
			holder = (MerchantTypeHolder) convertView.getTag();
		}
		
		MearchShopType type = this.types.get(groupPosition);
		holder.titleView.setText(type.getTitle());
		imageLoader.displayImage(holder.iconView, type.getPic());
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
