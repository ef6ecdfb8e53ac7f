/*
 * First step of deleting a forum post: records the index in mDeletePosition and shows a delete
 * dialog whose confirm callback carries the same index.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.listener.IndexCallback;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;

/**
 * MyForumActivity 删除回调事件
 *
 */
class MyForumDeleteListener implements IndexCallback {

    final MyForumActivity activity;

    MyForumDeleteListener(MyForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleteClick(int index) {
        activity.mDeletePosition = index;
        DialogUtils.showDeleteDialog(activity.mContext, new MyForumDeleteConfirmListener(this, index));
    }
}
