/*
 * Holds one category item's views and forces its container to the width given by the adapter. Taps
 * on the title are reported to the listener as the row's adapter position.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.listener.ForumTypeListener;

public class ForumTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView title;
    View selectIndicator;
    private ForumTypeListener listener;
    private RelativeLayout container;

    public ForumTypeViewHolder(View itemView, int width, ForumTypeListener listener) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.tv_forum_type_name);
        selectIndicator = itemView.findViewById(R.id.view_forum_select_type_view);
        container = (RelativeLayout) itemView.findViewById(R.id.rlayout_forum_type);
        container.getLayoutParams().width = width;
        this.listener = listener;
        // Only the title is clickable, so taps on the rest of the container are not reported.
        this.title.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // getAdapterPosition can be RecyclerView.NO_POSITION while a data change is still
            // being laid out.
            listener.onTypeSelected(getAdapterPosition());
        }
    }
}
