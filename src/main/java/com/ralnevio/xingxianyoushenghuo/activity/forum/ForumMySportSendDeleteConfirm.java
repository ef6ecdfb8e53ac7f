package com.ralnevio.xingxianyoushenghuo.activity.forum;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;
import com.ralnevio.xingxianyoushenghuo.data.helper.ForumRequestHelper;

class ForumMySportSendDeleteConfirm implements ConfirmCallback {
    final ForumMySportSendDeleteListener parent;

    ForumMySportSendDeleteConfirm(ForumMySportSendDeleteListener deleteListener) {
        parent = deleteListener;
    }

    @Override
    public void onConfirm() {
        parent.fragment.showProgressDialog("您要删除该帖子?");
        ForumRequestHelper.deleteMyForum(parent.fragment, parent.fragment.mLoginBean.id, parent.fragment.mForumBBsList.get(parent.fragment.mDeletePosition).id + "", 1);
    }
}
