/*
 * Grid adapter for ForumCategoryPopup. It reads the popup's category list, width, context and
 * selected index straight from the popup's fields, so any change takes effect after
 * notifyDataSetChanged. Each cell shows one category title and is highlighted when its position
 * equals the selected index.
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
import com.ralnevio.xingxianyoushenghuo.data.home.AppForumCategoryEntity;

class ForumCategoryAdapter extends BaseAdapter {
	final ForumCategoryPopup popup;

	ForumCategoryAdapter(ForumCategoryPopup popup) {
		this.popup = popup;
	}

	@Override
	public int getCount() {
		// A null list counts as empty and gives zero cells.
		return this.popup.categories == null ? 0 : this.popup.categories.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the category; categories are looked up in
		// popup.categories.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ForumCategoryViewHolder viewHolder = null;
		// Sizes and background are set only when a cell is first inflated; reused cells keep them.
		if (convertView == null) {
			viewHolder =new ForumCategoryViewHolder(this);
			convertView = LayoutInflater.from(this.popup.context).inflate(R.layout.supermarket_item_type_grid,
					parent, false);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.market_type_tv);
			viewHolder.titleView.setBackgroundResource(R.drawable.forum_type_select_selector);
			viewHolder.container = (LinearLayout) convertView.findViewById(R.id.llayout_market_type);
			// Three cells fit across the popup width after 40dp is taken off. For example, a width
			// of 1080px and 40dp = 120px at 3x density gives (1080 - 120) / 3 = 320px per cell.
			// The title gets the same width on the next lines but one.
			viewHolder.container.getLayoutParams().width = (this.popup.width-DensityUtils.dp2px(popup.context, 40))/3;
			viewHolder.container.getLayoutParams().height = DensityUtils.dp2px(popup.context, 30);
			viewHolder.titleView.getLayoutParams().width = (this.popup.width-DensityUtils.dp2px(popup.context, 40))/3;
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ForumCategoryViewHolder) convertView.getTag();
		}

		// Selection and color are set on every bind, because a reused cell may have been the
		// selected one.
		if (this.popup.selectedIndex == position) {
			viewHolder.titleView.setSelected(true);
			viewHolder.titleView.setTextColor(this.popup.context.getResources().getColor(R.color.bule_29));
		} else {
			viewHolder.titleView.setSelected(false);
			viewHolder.titleView.setTextColor(this.popup.context.getResources().getColor(R.color.gray_61));
		}

		AppForumCategoryEntity category =this.popup.categories.get(position);
		// Titles longer than five characters use 11dp text and the others use 13dp. The dp value
		// is turned into px and then into sp, because setTextSize takes sp.
		if(category.getTitle().length()>5){
			viewHolder.titleView.setTextSize(DensityUtils.px2sp(popup.context, DensityUtils.dp2px(popup.context, 11)));
		}else{
			viewHolder.titleView.setTextSize(DensityUtils.px2sp(popup.context, DensityUtils.dp2px(popup.context, 13)));
		}

		viewHolder.titleView.setText(category.getTitle());
		return convertView;
	}


}
