/*
 * When the delete dialog is confirmed, stores the row's list index on the fragment and starts the
 * delete request with that item's shopid and index.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class CollectShopDeleteConfirm implements ConfirmCallback {
    final CollectShopItemLongClickListener holder;
    final int position;

    CollectShopDeleteConfirm(CollectShopItemLongClickListener holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        // Position 1 maps to mDataList index 0.
        holder.fragment.mCurrentDeletePos = position -1;
        // shopid is passed as the string it is, with no numeric parsing as in the goods variant.
        holder.fragment.deteteDataInfoThread(holder.fragment.mDataList.get(holder.fragment.mCurrentDeletePos).shopid,
                holder.fragment.mCurrentDeletePos);
    }
}
