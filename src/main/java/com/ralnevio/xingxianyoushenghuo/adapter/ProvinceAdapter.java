/*
 * Lists provinces by full name in rows of csl_citys_listview_item, with the row's check image
 * always hidden. The list passed to the constructor is used directly and must not be null, since
 * getCount reads its size.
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
import com.ralnevio.xingxianyoushenghuo.data.ProviceBean;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;

import java.util.List;

public class ProvinceAdapter extends BaseAdapter {

    private Context context;

    private List<ProviceBean> provinces;

    private LayoutInflater inflater;
    public ProvinceAdapter(Context context,List<ProviceBean> list){
        this.context = context;
        this.provinces = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return provinces.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the province bean itself, so callers get the data and not just the index.
        return provinces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){

            // Inflated only when no recycled row is given; lookups below work on either kind of
            // row.
            convertView = inflater.inflate(R.layout.csl_citys_listview_item, parent,false);
        }

        TextView nameTV = ViewHolderUtils.get(convertView, R.id.tv_my_listview_item);
        ImageView imgCheck = ViewHolderUtils.get(convertView, R.id.imv_my_listview_item);
        // Hidden on every bind, so no row, new or recycled, shows the check image.
        imgCheck.setVisibility(View.GONE);
        ProviceBean provice = provinces.get(position);
        // The text is the bean's full name.
        nameTV.setText(provice.getFullname());
        return convertView;
    }
}
