/*
 * RecyclerView adapter for a row of category titles with one highlighted entry. Holders are built
 * with the fixed width and with the select listener current at creation time. Binding colours each
 * title and shows the indicator only at selectedPosition.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.home.AppForumCategoryEntity;
import com.ralnevio.xingxianyoushenghuo.listener.ForumTypeListener;

import java.util.List;

public class ForumTopTitleAdapter extends android.support.v7.widget.RecyclerView.Adapter {
    private Context context;
    private List<AppForumCategoryEntity> items;
    private ForumTypeListener selectListener;
    /**
     * Starts at 0, so the first title is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;
    private int width;

    /**
     * width is the fixed pixel width given to every title cell.
     */
    public ForumTopTitleAdapter(List<AppForumCategoryEntity> data, int width) {
        this.items = data;
        this.width = width;
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTopTitleHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder viewHolder, int position) {
        bindTopTitle((ForumTopTitleViewHolder) viewHolder, position);
    }

    public void bindTopTitle(ForumTopTitleViewHolder holder, int position) {
        // Visibility 0 is VISIBLE and 8 is GONE, so unselected cells give up the indicator's
        // space.
        if (position == this.selectedPosition) {
            holder.selectedIndicator.setVisibility(0);
            holder.titleView.setTextColor(this.context.getResources().getColor(R.color.gray_40));
        } else {
            holder.selectedIndicator.setVisibility(8);
            holder.titleView.setTextColor(this.context.getResources().getColor(R.color.gray_61));
        }
        holder.titleView.setText(this.items.get(position).getTitle());
    }

    public void setSelectListener(ForumTypeListener selectListener) {
        this.selectListener = selectListener;
    }

    public ForumTopTitleViewHolder createTopTitleHolder(ViewGroup parent, int viewType) {
        // The context captured here is the one bindTopTitle uses for colours; RecyclerView creates
        // a holder before binding it.
        this.context = parent.getContext();
        // The listener is handed to the holder now, so setSelectListener must run before holders
        // are created for them to receive it.
        return new ForumTopTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.forum_item_toptitle_module_recyview, parent, false), this.width, this.selectListener);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every item so both the old and the new selection repaint.
        notifyDataSetChanged();
    }
}
