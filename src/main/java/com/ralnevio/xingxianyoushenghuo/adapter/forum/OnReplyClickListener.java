/*
 * Receives the comment whose body was tapped, from ReplyClickSpan.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import com.ralnevio.xingxianyoushenghuo.data.find.CommentEntity;

public interface OnReplyClickListener {
    void onReply(CommentEntity commentEntity);
}
