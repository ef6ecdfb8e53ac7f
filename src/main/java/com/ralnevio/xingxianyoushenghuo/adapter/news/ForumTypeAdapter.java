/*
 * Lists forum categories as fixed-width items and marks one as selected. Each holder is built with
 * the listener and width held at that moment. Binding shows the indicator and a different text
 * colour only on the row at selectedPosition, and setSelectedPosition redraws every row to move
 * the mark. setListener has to be called before the first holder is created, because holders keep
 * the listener they were built with.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.news;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.home.AppNewsCategotyEntity;
import com.ralnevio.xingxianyoushenghuo.listener.ForumTypeListener;

import java.util.List;

public class ForumTypeAdapter extends RecyclerView.Adapter {
    private List<AppNewsCategotyEntity> types;
    private int itemWidth;
    private Context context;
    /**
     * Starts at 0, so the first category is marked until setSelectedPosition is called.
     */
    private int selectedPosition = 0;
    private ForumTypeListener listener;

    public ForumTypeAdapter(List<AppNewsCategotyEntity> typeList, int width) {
        this.types = typeList;
        this.itemWidth = width;
    }

    @Override
    public int getItemCount() {
        return types == null ? 0 : types.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        ForumTypeViewHolder h = (ForumTypeViewHolder) holder;
        bindItem(h, pos);
    }

    /**
     * Reads the context captured in createHolder, so it only works after a holder has been
     * created; RecyclerView creates one before any bind.
     */
    public void bindItem(ForumTypeViewHolder holder, int position) {
        if(position == selectedPosition ){
            holder.selectIndicator.setVisibility(View.VISIBLE);
            holder.title.setTextColor(context.getResources().getColor(R.color.gray_40));
        }else{
            holder.selectIndicator.setVisibility(View.GONE);
            holder.title.setTextColor(context.getResources().getColor(R.color.gray_61));
        }
        holder.title.setText(types.get(position).getTitle());
    }

    public void setListener(ForumTypeListener listener) {
        this.listener = listener;
    }

    public ForumTypeViewHolder createHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.forum_item_toptitle_module_recyview, parent, false);
        return new ForumTypeViewHolder(item, itemWidth, listener);
    }

    /**
     * Rebinds all rows, because both the previously marked row and the new one must be redrawn.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
