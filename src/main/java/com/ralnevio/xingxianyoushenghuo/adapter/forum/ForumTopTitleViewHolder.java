/*
 * View holder for one category title. It sizes its cell to the given width and reports title taps
 * to the listener as the adapter position.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.listener.ForumTypeListener;

public class ForumTopTitleViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder implements View.OnClickListener {
    private ForumTypeListener selectListener;
    View selectedIndicator;
    TextView titleView;
    private RelativeLayout typeLayout;

    public ForumTopTitleViewHolder(View itemView, int width, ForumTypeListener listener) {
        super(itemView);
        this.selectListener = listener;
        this.titleView = (TextView) itemView.findViewById(R.id.tv_forum_type_name);
        this.selectedIndicator = itemView.findViewById(R.id.view_forum_select_type_view);
        this.typeLayout = (RelativeLayout) itemView.findViewById(R.id.rlayout_forum_type);
        // Changes the width on the layout params that the view received at inflation.
        this.typeLayout.getLayoutParams().width = width;
        this.titleView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (this.selectListener != null) {
            // Only the position is reported; the highlight moves only if the listener calls
            // setSelectedPosition. getAdapterPosition can return NO_POSITION (-1) while a layout
            // is pending.
            this.selectListener.onTypeSelected(getAdapterPosition());
        }
    }
}
