/*
 * Shows each string from StringSelectDialog as one row. When the dialog's type is 1, the first row
 * is rewritten as an immediate-delivery line.
 */
package com.ralnevio.xingxianyoushenghuo.view.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;

class StringSelectAdapter extends BaseAdapter {


    final StringSelectDialog dialog;

     StringSelectAdapter(StringSelectDialog dialog) {
        this.dialog=dialog;
    }


    @Override
    public int getCount() {
        // A null list yields no rows.
        return dialog.items == null ? 0 : dialog.items.size();
    }

    @Override
    public Object getItem(int position) {
        return dialog.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is offered; ViewHolderUtils finds the TextView.
        convertView = (convertView == null ? LayoutInflater.from(dialog.context).inflate(R.layout.item_host_search, parent, false) : convertView);
        TextView tv = ViewHolderUtils.get(convertView, R.id.tv_host_searchname);
        // For example, with type 1 and a first item of 12:30, the row reads 立即送达(大约12:30送到), while
        // the listener still receives the raw string.
        if (dialog.type == 1 && position == 0) {
            tv.setText("立即送达(大约"+dialog.items.get(position)+"送到)");
        }else
        tv.setText(dialog.items.get(position));

        return convertView;
    }




}
