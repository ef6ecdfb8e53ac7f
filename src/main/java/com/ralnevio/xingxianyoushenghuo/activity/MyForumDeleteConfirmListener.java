/*
 * Second step of deleting one of the user's forum posts: after the dialog is confirmed, it shows a
 * delete progress dialog and sends the post id with the logged-in user's id to ForumRequestHelper.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsListBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.ForumRequestHelper;

/**
 * MyForumActivity 删除确认
 */
class MyForumDeleteConfirmListener implements ConfirmCallback {

    final MyForumDeleteListener parentListener;
    final int position;

    MyForumDeleteConfirmListener(MyForumDeleteListener parentListener, int position) {
        this.parentListener = parentListener;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        parentListener.activity.showProgressDialog(parentListener.activity.getString(R.string.progress_public_delete));

        ForumBBsListBean bean = parentListener.activity.mForumBBsList.get(position);
        // The id is turned into a string by concatenation before it is sent; for example, 42
        // becomes "42".
        ForumRequestHelper.deteteMyColForum(
                parentListener.activity, "" + bean.id, parentListener.activity.mLoginBean.id,
                5);
    }
}
