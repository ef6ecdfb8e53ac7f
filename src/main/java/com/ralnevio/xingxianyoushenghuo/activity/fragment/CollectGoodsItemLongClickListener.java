/*
 * On long press, shows a delete dialog and keeps it in the fragment's mComfirmDialog. The pressed
 * position goes to a CollectGoodsDeleteConfirm, which acts only if the user confirms.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;

class CollectGoodsItemLongClickListener implements AdapterView.OnItemLongClickListener {


    final CollectGoodsFragment fragment;

    CollectGoodsItemLongClickListener(CollectGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                   long id) {
        fragment.mComfirmDialog = DialogUtils.showDeleteDialog(fragment.mContext, new CollectGoodsDeleteConfirm(this, position));
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

}
