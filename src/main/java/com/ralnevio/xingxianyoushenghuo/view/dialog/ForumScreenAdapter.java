/*
 * Lists the names from ForumScreenType.getNames() as padded text rows in ForumScreenDialog. The
 * names are fetched once, when the adapter is created, and row positions index straight into that
 * array.
 */
package com.ralnevio.xingxianyoushenghuo.view.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.enums.ForumScreenType;

class ForumScreenAdapter extends BaseAdapter {


    final ForumScreenDialog dialog;
    /**
     * getCount treats a null array as empty.
     */
    private String[] screenTypes = ForumScreenType.getNames();

     public ForumScreenAdapter(ForumScreenDialog dialog) {
        this.dialog=dialog;
    }


    @Override
    public int getCount() {
        return screenTypes == null ? 0 : screenTypes.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a name; a caller that wants the text must index
        // the names array.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ForumScreenViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ForumScreenViewHolder(this);
            convertView = LayoutInflater.from(dialog.context).inflate(R.layout.item_host_search, parent, false);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_host_searchname);
            // Uses the same 20 dp top and bottom padding as the category list, converted to
            // pixels.
            viewHolder.textView.setPadding(0, DensityUtils.dip2px(dialog.context,20), 0, DensityUtils.dip2px(dialog.context,20));
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ForumScreenViewHolder) convertView.getTag();
        }
        // Position 0 shows the first name from getNames, position 1 the second, and so on.
        viewHolder.textView.setText(screenTypes[position]);
        return convertView;
    }


}
