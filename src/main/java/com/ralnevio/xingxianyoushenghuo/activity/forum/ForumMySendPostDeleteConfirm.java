package com.ralnevio.xingxianyoushenghuo.activity.forum;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;
import com.ralnevio.xingxianyoushenghuo.data.helper.ForumRequestHelper;

class ForumMySendPostDeleteConfirm implements ConfirmCallback {
    final ForumMySendPostDeleteListener parent;
    final int position;

    ForumMySendPostDeleteConfirm(ForumMySendPostDeleteListener deleteListener, int itemPosition) {
        parent = deleteListener;
        position = itemPosition;
    }

    @Override
    public void onConfirm() {
        parent.fragment.showProgressDialog(parent.fragment.getString(R.string.progress_public_delete));
        ForumRequestHelper.deleteMyForum(parent.fragment, parent.fragment.mLoginBean.id, parent.fragment.mForumBBsList.get(position).id + "", 1);
    }
}
