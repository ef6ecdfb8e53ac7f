/*
 * Cached views for one forum-post row of the collected-posts adapter, including avatar, header and
 * tag views, top and bottom layouts, and an image grid with its own adapter field, so a recycled
 * row can be rebound without repeated lookups. The owner reference is set once in the constructor
 * and is not read within this type.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumImageGridAdapter;
import com.ralnevio.xingxianyoushenghuo.view.ForumPostGridView;
import com.ralnevio.xingxianyoushenghuo.view.roundimage.RoundedImageView;

class ForumPostViewHolder {
    public LinearLayout bottomLayout;
    public TextView contentText;
    public TextView countText;
    public View divider;
    public RoundedImageView avatarImage;
    public ImageView iconImage;
    public ForumImageGridAdapter imageAdapter;
    public ImageView leftImage;
    public TextView nameText;
    public ForumPostGridView postGrid;
    public ImageView rightImage;
    public TextView replyText;
    public TextView tagText;
    public LinearLayout tagLayout;
    public TextView timeText;
    public LinearLayout topLayout;
    public TextView titleText;
    public TextView dateText;

    final CollectBbsAdapter owner;

    ForumPostViewHolder(CollectBbsAdapter cls_adapter) {
        this.owner =cls_adapter;
    }
}
