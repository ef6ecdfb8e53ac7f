package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;

/**
 * On long press, shows a delete dialog and keeps it in the fragment's mComfirmDialog. The pressed
 * position goes to a CollectShopDeleteConfirm, which acts only if the user confirms.
 */
class CollectShopItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final CollectShopFragment fragment;

    CollectShopItemLongClickListener(CollectShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                   long id) {
        fragment.mComfirmDialog = DialogUtils.showDeleteDialog(fragment.mContext, new CollectShopDeleteConfirm(this, position));
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
