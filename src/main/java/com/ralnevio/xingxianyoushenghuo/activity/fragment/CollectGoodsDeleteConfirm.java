/*
 * Runs when the delete dialog is confirmed: it maps the pressed row to a list index, stores it on
 * the fragment, and starts the delete request with that item's id and index.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class CollectGoodsDeleteConfirm implements ConfirmCallback {
    final CollectGoodsItemLongClickListener holder;
    final int position;

    CollectGoodsDeleteConfirm(CollectGoodsItemLongClickListener holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        // Row positions run one ahead of list indices, so position 3 deletes mDataList entry 2.
        holder.fragment.mCurrentDeletePos = position -1;
        // The id is parsed and turned back into a string, so a non-numeric id throws
        // NumberFormatException here.
        holder.fragment.deteteDataInfoThread(""+Integer.parseInt(holder.fragment.mDataList.get(holder.fragment.mCurrentDeletePos).id),
                holder.fragment.mCurrentDeletePos);
    }
}
