package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumImageAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumThreadGridAdapter;
import com.ralnevio.xingxianyoushenghuo.view.roundimage.RoundedImageView;

/**
 * Cached views for one forum-thread row of the collected-posts adapter: header text and avatar,
 * left, right and content layouts, and both an image grid and a list, each paired with a matching
 * adapter field. The owner reference is set once in the constructor and is not read within this
 * type.
 */
class ForumThreadViewHolder {
    public LinearLayout contentLayout;
    public TextView countText;
    public GridView gridView;
    public ForumImageAdapter gridAdapter;
    public ImageView iconImage;
    public LinearLayout leftLayout;
    public TextView tagText;
    public ListView listView;
    public ForumThreadGridAdapter listAdapter;
    public RoundedImageView avatarImage;
    public LinearLayout rightLayout;
    public View divider;
    public ImageView image;
    public TextView labelText;
    public TextView nameText;
    public TextView replyText;
    public TextView titleText;
    public TextView viewsText;
    public TextView timeText;
    public TextView dateText;
    final CollectBbsAdapter owner;


    ForumThreadViewHolder(CollectBbsAdapter cls_adapter) {
        this.owner=cls_adapter;
    }
}
