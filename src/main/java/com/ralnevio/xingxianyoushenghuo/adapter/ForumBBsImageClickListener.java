/*
 * Click handler for a post's image area that calls CollectBbsAdapter.showImages with the owning
 * adapter, the position fixed at construction and the post's image list.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsListBean;

public class ForumBBsImageClickListener implements View.OnClickListener {
    final CollectBbsAdapter owner;
    private ForumBBsListBean bean;
    private int position;

    public ForumBBsImageClickListener(CollectBbsAdapter cls_adapter, ForumBBsListBean bean, int position) {
        this.owner = cls_adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CollectBbsAdapter.showImages(this.owner, this.position, this.bean.images);
    }
}
