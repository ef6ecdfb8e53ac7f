/*
 * Lists AppUsedDistrictEntity names as condition rows and highlights the row whose index equals
 * the selectedPosition given at construction. getView reuses convertView when present and sets the
 * name. For the selected row it shows the item_img marker and uses the yellow_fe colour; every
 * other row hides the marker and uses gray_8d. The selection stays fixed for the adapter's life,
 * because only the constructor assigns it.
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
import com.ralnevio.xingxianyoushenghuo.data.home.AppUsedDistrictEntity;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;

import java.util.List;

public class FindConditionAdapter extends BaseAdapter {
    private Context context;
    private List<AppUsedDistrictEntity> items;
    private LayoutInflater inflater;
    /**
     * Index of the highlighted row. -1 matches no position, so nothing is highlighted; the
     * constructor overwrites this default in any case.
     */
    private int selectedPosition = -1;

    public FindConditionAdapter(Context context,List<AppUsedDistrictEntity> items,int selectedPosition) {
        this.context = context;
        this.items = items;
        this.selectedPosition = selectedPosition;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (convertView == null) {
            view = inflater
                    .inflate(R.layout.csl_find_commodity_condition_item, parent, false);
        } else {
            view = convertView;
        }
        TextView itemName = (TextView) ViewHolderUtils.get(view, R.id.item_name);
        ImageView itemImg = (ImageView) ViewHolderUtils.get(view, R.id.item_img);
        itemName.setText(items.get(position).getName());
        // Both branches set visibility and colour, because a recycled row may still carry the
        // previous row's highlight or plain style.
        if(selectedPosition == position){
            itemImg.setVisibility(View.VISIBLE);
            itemName.setTextColor(context.getResources().getColor(R.color.yellow_fe));
        }else{
            itemImg.setVisibility(View.GONE);
            itemName.setTextColor(context.getResources().getColor(R.color.gray_8d));
        }
        return view;
    }
}
