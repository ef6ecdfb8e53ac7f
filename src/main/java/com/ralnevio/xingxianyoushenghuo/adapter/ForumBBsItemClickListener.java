/*
 * Item-click handler for a grid or list inside a post row that chooses its action by the value
 * fixed at construction. Its field named position acts as a mode selector, not a row index.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsListBean;

public class ForumBBsItemClickListener implements AdapterView.OnItemClickListener {
    final CollectBbsAdapter owner;
    private ForumBBsListBean bean;
    private int position;

    public ForumBBsItemClickListener(CollectBbsAdapter cls_adapter, ForumBBsListBean bean, int position) {
        this.owner = cls_adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int postion, long id) {
        // Mode 0 opens the post's images at the clicked item index, mode 1 passes that index and
        // the vote choices to onVoteClick, and any other mode ignores the click.
        switch (this.position) {
            case 0:
                CollectBbsAdapter.showImages(this.owner, postion, this.bean.images);
                return;
            case 1:
                this.owner.onVoteClick(postion, this.bean.vote_choices);
                return;
            default:
                return;
        }
    }
}
