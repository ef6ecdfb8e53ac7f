/*
 * On confirm, stores the row's list index on the fragment, starts the delete request with that
 * item's id, then dismisses the dialog the long-press listener kept.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class CollectInfoDeleteConfirm implements ConfirmCallback {
    final CollectInfoItemLongClickListener holder;
    final int position;

    CollectInfoDeleteConfirm(CollectInfoItemLongClickListener holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        // Position 1 maps to mDataList index 0.
        holder.fragment.mCurrentDeletePos = position - 1;
        holder.fragment.deteteDataInfoThread(""+holder.fragment.mDataList.get(holder.fragment.mCurrentDeletePos).getId());
        // mComfirmDialog was set by CollectInfoItemLongClickListener when it showed this dialog.
        holder.fragment.mComfirmDialog.dismiss();
    }
}
