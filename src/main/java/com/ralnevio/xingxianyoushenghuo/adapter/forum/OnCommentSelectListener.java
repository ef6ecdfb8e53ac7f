/*
 * Callback that receives the CommentEntity a user selected.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import com.ralnevio.xingxianyoushenghuo.data.find.CommentEntity;

public interface OnCommentSelectListener {
    void onCommentSelect(CommentEntity commentEntity);
}
