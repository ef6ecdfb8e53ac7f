/*
 * Binds AppUsedSortEntity titles to list rows, using the same single-TextView row layout and view
 * id as DistrictAdapter. getCount and getItem count a null list as empty, and getView is only
 * asked for positions below that count. A recycled convertView is refilled rather than inflating a
 * new row.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.home.AppUsedSortEntity;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;

import java.util.List;

public class SortAdapter extends BaseAdapter {
    private Context context;
    private List<AppUsedSortEntity> items;
    private LayoutInflater inflater;

    public SortAdapter(Context context,List<AppUsedSortEntity> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return items == null? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null? null :items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift when items are inserted or removed.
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
        itemName.setText(items.get(position).getTitle());
        return view;
    }
}
