/*
 * Uses the same category row binding as the commodity condition list, but the selected id can be
 * replaced later. setSelectedId stores the new id and asks the list to redraw, so every visible
 * row rebinds and only the row whose id string matches shows the icon and yellow text.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.home.AppShopCategoryEntity;

import java.util.List;

/**
 * 类描述：可更新选中项的条件筛选adapter
 */
public class SelectableConditionAdapter extends BaseAdapter {

    public SelectableConditionAdapter(Context context, List<AppShopCategoryEntity> categories, String selectedId) {
        this.context = context;
        this.categories = categories;
        this.selectedId = selectedId;
        inflater =LayoutInflater.from(this.context);
    }

    /**
     * A null id would make the next getView throw on equals, so callers pass a non-null string;
     * the id is compared as text.
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        this.notifyDataSetChanged();

    }

    private List<AppShopCategoryEntity> categories;
    private LayoutInflater inflater;
    private String selectedId;
    private Context context;

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectableConditionViewHolder h=null;
        if(convertView==null){
            h=new SelectableConditionViewHolder();
            convertView=inflater.inflate(R.layout.csl_find_commodity_condition_item,parent,false);
            h.nameView= (TextView) convertView.findViewById(R.id.item_name);
            h.iconView= (ImageView) convertView.findViewById(R.id.item_img);
            convertView.setTag(h);
        }else {
            h= (SelectableConditionViewHolder) convertView.getTag();
        }
        h.nameView.setText(categories.get(position).getTitle());
        // Example: after setSelectedId("7"), only a category whose id prints as 7 gets the icon
        // and yellow text; both branches reset the icon and colour, so the previous selection
        // clears when its row rebinds.
        if(selectedId.equals(""+categories.get(position).getId())){
            h.iconView.setVisibility(View.VISIBLE);
            h.nameView.setTextColor(context.getResources().getColor(R.color.yellow_fe));
        }else {
            h.iconView.setVisibility(View.GONE);
            h.nameView.setTextColor(context.getResources().getColor(R.color.gray_8d));
        }
        return convertView;
    }
}
