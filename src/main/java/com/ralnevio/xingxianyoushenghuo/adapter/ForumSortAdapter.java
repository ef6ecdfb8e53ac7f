/*
 * Adapter listing forum categories by title, with one position drawn in a pressed background style
 * and the rest in the default style.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.home.AppForumCategoryEntity;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;

import java.util.List;

public class ForumSortAdapter extends BaseAdapter {
    private Context context;
    private List<AppForumCategoryEntity> categories;
    /**
     * Starts at 0, so the first category is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = 0;

    public ForumSortAdapter(Context context, List<AppForumCategoryEntity> list) {
        this.context = context;
        this.categories = list;
    }

    /**
     * Only stores the index; rows already on screen show the new highlight when getView runs for
     * them again, for example after notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        return this.categories == null ? 0 : this.categories.size();
    }

    @Override
    public Object getItem(int position) {
        return this.categories == null ? null : this.categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is supplied; the text view is fetched
        // through ViewHolderUtils on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.csl_forum_publish_choose_sort_item, null);
        }
        TextView textView = (TextView) ViewHolderUtils.findView(convertView, R.id.forum_publish_sort_item_tv);
        // Both backgrounds are set explicitly because a recycled row may still show the other one.
        if (this.selectedPosition == position) {
            textView.setBackgroundResource(R.drawable.cs_forum_public_sort_pressed);
        } else {
            textView.setBackgroundResource(R.drawable.cs_forum_public_sort_default);
        }
        textView.setText(this.categories.get(position).getTitle());
        return convertView;
    }
}
