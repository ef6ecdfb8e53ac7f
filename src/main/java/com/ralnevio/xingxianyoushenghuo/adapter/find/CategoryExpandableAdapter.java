/*
 * Drives an expandable list in which each group row shows a category's icon and title. A category
 * with a non-null sub list has exactly one child row. That child is a grid filled by a new
 * CategoryMenuAdapter, which receives the category and the cell width. The context is read from
 * the parent view whenever a group or child row is inflated, so none needs to be passed in. Groups
 * and children both reuse rows through holders kept in the view tag.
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
import com.ralnevio.xingxianyoushenghuo.data.home.AppFindProductCategotyEntity;
import com.ralnevio.xingxianyoushenghuo.view.MyGridView;

import java.util.List;

public class CategoryExpandableAdapter extends BaseExpandableListAdapter {
    private List<AppFindProductCategotyEntity> categories;
    private ImageLoader imageLoader = new ImageLoader();
    private Context context;
    /**
     * Cell width handed to CategoryMenuAdapter, which writes it into each grid cell's layout
     * params as pixels.
     */
    private int itemWidth;

    public CategoryExpandableAdapter(List<AppFindProductCategotyEntity> categories, int itemWidth) {
        this.categories = categories;
        this.itemWidth = itemWidth;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the group's category whatever childPosition is, because the single child is that
        // category's grid.
        return categories.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        CategoryGridHolder holder;
        if (convertView == null) {
            holder = new CategoryGridHolder();
            // The context is taken from the parent, so a child can be built before any group view.
            this.context = parent.getContext();
            convertView = LayoutInflater.from(context).inflate(R.layout.find_item_menu_grid_type, parent, false);
            holder.gridView = (MyGridView) convertView.findViewById(R.id.gv_type_menu);
            convertView.setTag(holder);
        } else {
            holder = (CategoryGridHolder) convertView.getTag();
        }
        // A fresh menu adapter is built on every bind. Expansion survives rebinding only because
        // CategoryMenuAdapter records it in the isMore flag on the sub entity.
        CategoryMenuAdapter adapter = new CategoryMenuAdapter(categories.get(groupPosition), itemWidth);
        holder.gridView.setAdapter(adapter);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Gives 0 or 1. A non-null but empty sub list still yields one child, whose grid has no
        // cells.
        return categories.get(groupPosition).getSub() == null ? 0 : 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return categories.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null list gives no groups. The other methods index into the list without a null check,
        // so they rely on this count.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are the positions. Because hasStableIds returns true, the list treats these
        // positions as stable ids.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CategoryGroupHolder holder;
        if (convertView == null) {
            this.context = parent.getContext();
            holder = new CategoryGroupHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.find_item_merchant_type, parent, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_type_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_type_name);
            convertView.setTag(holder);
        } else {
            holder = (CategoryGroupHolder) convertView.getTag();
        }
        AppFindProductCategotyEntity category = categories.get(groupPosition);
        holder.nameView.setText(category.getTitle());
        imageLoader.display(holder.icon, category.getPic());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the child row with its grid be clicked as a list item.
        return true;
    }
}
