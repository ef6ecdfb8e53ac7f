package com.ralnevio.xingxianyoushenghuo.activity.forum;

import com.ralnevio.xingxianyoushenghuo.listener.IndexCallback;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;

class ForumMySportSendDeleteListener implements IndexCallback {
    final ForumMySportSendFragment fragment;

    ForumMySportSendDeleteListener(ForumMySportSendFragment sportSendFragment) {
        fragment = sportSendFragment;
    }

    @Override
    public void onDeleteClick(int index) {
        fragment.mDeletePosition = index;
        DialogUtils.showConfirmDialog(fragment.mContext, new ForumMySportSendDeleteConfirm(this));
    }
}
