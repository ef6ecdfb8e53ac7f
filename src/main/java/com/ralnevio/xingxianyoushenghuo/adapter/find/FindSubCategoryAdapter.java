/*
 * Lists subcategory titles as plain text rows in gray. It reuses the category row layout with the
 * icon and arrow hidden. A ShopOrderHolder kept in the view tag caches the three views, and its
 * priceView field carries the title text.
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
import com.ralnevio.xingxianyoushenghuo.data.home.AppFindProductCategotyEntity.ProductCategotySub;

import java.util.List;

/**
 * 发现中心二级目录的适配器
 */
public class FindSubCategoryAdapter extends BaseAdapter {
    private Context context;
    private List<ProductCategotySub> subs;
    private LayoutInflater inflater;

    public FindSubCategoryAdapter(Context context, List<ProductCategotySub> subs) {
        this.context = context;
        this.subs = subs;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // The subs list must be non-null, because its size is read directly.
        return subs.size();
    }

    @Override
    public Object getItem(int position) {
        return subs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ShopOrderHolder is reused as the row holder: headImageView and giveFlagView point at the
        // icon and arrow, and priceView points at the title.
        ShopOrderHolder holder;
        if (convertView == null) {
            holder = new ShopOrderHolder();
            convertView = inflater.inflate(R.layout.csl_find_commodity_type_item,
                    parent, false);
            holder.headImageView = (ImageView) convertView
                    .findViewById(R.id.type_head_1);
            holder.priceView = (TextView) convertView
                    .findViewById(R.id.type_name_1);
            holder.giveFlagView = (ImageView) convertView
                    .findViewById(R.id.type_arrow_1);
            // The icon and arrow are hidden once at inflation, and nothing here shows them again,
            // so recycled rows stay hidden too.
            holder.headImageView.setVisibility(View.GONE);
            holder.giveFlagView.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ShopOrderHolder) convertView.getTag();
        }
        // Text color and title are set on every bind.
        holder.priceView.setTextColor(context.getResources().getColor(R.color.gray_56));
        holder.priceView.setText(subs.get(position).title);
        return convertView;
    }
}
