/*
 * Feeds CategoryPopup's grid one text cell per category, reading the list, context, screen width
 * and selected position from the owning popup on every call. Cells are inflated and sized once,
 * then recycled through a holder stored as the view's tag, and every bind restyles the cell for
 * selection and title length.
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
import com.ralnevio.xingxianyoushenghuo.data.home.AppNewsCategotyEntity;

class CategoryAdapter extends BaseAdapter {

    final CategoryPopup owner;

    CategoryAdapter(CategoryPopup categoryPopup) {
        owner = categoryPopup;
    }

    @Override
    public int getCount() {
        // A null category list yields zero cells instead of failing.
        return owner.categories == null ? 0 : owner.categories.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the entity, so callers needing the category must index
        // owner.categories.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        if (convertView == null) {
            holder = new CategoryViewHolder(this);
            convertView = LayoutInflater.from(owner.context).inflate(
                    R.layout.supermarket_item_type_grid, parent, false);

            holder.titleView = (TextView) convertView.findViewById(R.id.market_type_tv);
            holder.titleView.setBackgroundResource(R.drawable.forum_type_select_selector);
            holder.layoutView=(LinearLayout)convertView.findViewById(R.id.llayout_market_type);
            // Example: on a 1080 px screen where 40 dp converts to 120 px, each cell is (1080 -
            // 120) / 3 = 320 px wide.
            holder.layoutView.getLayoutParams().width=(owner.screenWidth - DensityUtils.dipToPx(owner.context, 40))/3;
            holder.layoutView.getLayoutParams().height= DensityUtils.dipToPx(owner.context, 30);
            holder.titleView.getLayoutParams().width=(owner.screenWidth - DensityUtils.dipToPx(owner.context, 40))/3;
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }

        // Both the selected state and the colour are set on every bind because a recycled cell
        // still carries the previous item's styling.
        if (owner.selectedPosition == position) {
            holder.titleView.setSelected(true);
            holder.titleView.setTextColor(owner.context.getResources().getColor(R.color.bule_29));
        } else {
            holder.titleView.setSelected(false);
            holder.titleView.setTextColor(owner.context.getResources().getColor(R.color.gray_61));
        }
        //大于5个字，字体大小重置一下
        if(owner.categories.get(position).getTitle().length()>5){
            holder.titleView.setTextSize(DensityUtils.pxToSp(owner.context,DensityUtils.dipToPx(owner.context,11)));
        }else{
            holder.titleView.setTextSize(DensityUtils.pxToSp(owner.context,DensityUtils.dipToPx(owner.context,13)));
        }

        holder.titleView.setText(owner.categories.get(position).getTitle());

        return convertView;
    }
}
