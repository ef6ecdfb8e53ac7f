/*
 * When the forum delete dialog is confirmed, stores the row's list index on the fragment and
 * starts the delete request with that post's id and index.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class ForumDeleteConfirm implements ConfirmCallback {
    final CollectBbsLongClickListener holder;
    final int position;

    ForumDeleteConfirm(CollectBbsLongClickListener holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        // Position 1 maps to index 0.
        holder.fragment.mCurrentDeletePos = position -1;
        // This list is entityList, not mDataList as in the other collect fragments.
        holder.fragment.deteteDataInfoThread(""+holder.fragment.entityList.get(holder.fragment.mCurrentDeletePos).getId(),
                holder.fragment.mCurrentDeletePos);
    }
}
