/*
 * Shows the category list of the commodity filter screen, one row per category, and marks the row
 * whose id matches the selected id given at construction with a visible icon and yellow text. No
 * method changes that id afterwards, so the highlighted row stays fixed for the adapter's
 * lifetime.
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
 * 类描述：商品筛选界面的分类里面的条目
 */
public class CommodityConditionAdapter extends BaseAdapter {
    private List<AppShopCategoryEntity> categories;
    private LayoutInflater inflater;
    /**
     * Compared as text against each category id; it must be non-null, since getView calls equals
     * on it.
     */
    private String selectedId;
    private Context context;

    public CommodityConditionAdapter(Context context, List<AppShopCategoryEntity> categories, String selectedId) {
        this.context = context;
        this.categories = categories;
        this.selectedId = selectedId;
        inflater=LayoutInflater.from(this.context);
    }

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
        ConditionItemViewHolder h=null;
        if(convertView==null){
            h=new ConditionItemViewHolder();
            convertView=inflater.inflate(R.layout.csl_find_commodity_condition_item,parent,false);
            h.nameView= (TextView) convertView.findViewById(R.id.item_name);
            h.iconView= (ImageView) convertView.findViewById(R.id.item_img);
            convertView.setTag(h);
        }else {
            h= (ConditionItemViewHolder) convertView.getTag();
        }
        h.nameView.setText(categories.get(position).getTitle());
        // The id is turned into a string by concatenation, so a selectedId of "12" matches a
        // category whose id prints as 12. Both branches set visibility and colour, so a recycled
        // row never keeps the previous row's highlight.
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
