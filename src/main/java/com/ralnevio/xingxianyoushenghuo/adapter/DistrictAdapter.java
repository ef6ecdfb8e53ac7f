/*
 * Binds a list of AppUsedDistrictEntity items to list rows, each showing the entity's name in a
 * single TextView. getCount and getItem treat a null list as empty. getView indexes the list
 * directly, and the list view only calls it for positions below getCount. A row view that the list
 * hands back for recycling is refilled instead of inflating a new one.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.home.AppUsedDistrictEntity;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;

import java.util.List;

public class DistrictAdapter extends BaseAdapter {
    private Context context;
    private List<AppUsedDistrictEntity> items;
    private LayoutInflater inflater;

    public DistrictAdapter(Context context,List<AppUsedDistrictEntity> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list view has no position to ask getView for.
        return items == null? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null? null :items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (convertView == null) {
            view = inflater
                    .inflate(R.layout.csl_house_village_list_item, parent, false);
        } else {
            view = convertView;
        }
        TextView itemName = (TextView) ViewHolderUtils.get(view, R.id.house_village_list_item_name);
        itemName.setText(items.get(position).getName());
        return view;
    }
}
