/*
 * Receives the comment whose delete label was tapped, from DeleteClickSpan.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import com.ralnevio.xingxianyoushenghuo.data.find.CommentEntity;

public interface OnDeleteListener {
    void onDelete(CommentEntity commentEntity);
}
