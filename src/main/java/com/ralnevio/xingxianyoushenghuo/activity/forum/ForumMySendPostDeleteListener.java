package com.ralnevio.xingxianyoushenghuo.activity.forum;

import com.ralnevio.xingxianyoushenghuo.listener.IndexCallback;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;

class ForumMySendPostDeleteListener implements IndexCallback {
    final ForumMySendPostFragment fragment;

    ForumMySendPostDeleteListener(ForumMySendPostFragment sendPostFragment) {
        fragment = sendPostFragment;
    }

    @Override
    public void onDeleteClick(int index) {
        fragment.mDeletePosition = index;
        DialogUtils.showConfirmDialog(fragment.mContext, new ForumMySendPostDeleteConfirm(this, index));
    }
}
