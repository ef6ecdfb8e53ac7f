/*
 * Fills the list in ForumCategoryDialog with one padded text row per category. Every call reads
 * the dialog's categories list directly, so the rows always reflect its current contents.
 */
package com.ralnevio.xingxianyoushenghuo.view.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;

class ForumCategoryAdapter extends BaseAdapter {


    final ForumCategoryDialog dialog;

     ForumCategoryAdapter(ForumCategoryDialog dialog) {
        this.dialog=dialog;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        return dialog.categories == null ? 0 : dialog.categories.size();
    }

    @Override
    public Object getItem(int position) {
        return dialog.categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ForumCategoryViewHolder viewHolder;
        // A new row is inflated only when no recycled view is offered. The holder stored as the
        // tag lets recycled rows skip findViewById.
        if (convertView == null) {
            viewHolder = new ForumCategoryViewHolder(this);
            convertView = LayoutInflater.from(dialog.context).inflate(R.layout.item_host_search, parent, false);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_host_searchname);
            // Adds 20 dp of top and bottom padding, converted to pixels for the current screen.
            viewHolder.textView.setPadding(0, DensityUtils.dip2px(dialog.context,20), 0, DensityUtils.dip2px(dialog.context,20));
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ForumCategoryViewHolder) convertView.getTag();
        }
        viewHolder.textView.setText(dialog.categories.get(position).title);
        return convertView;
    }

}
