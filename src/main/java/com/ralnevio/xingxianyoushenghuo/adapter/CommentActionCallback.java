/*
 * Receives the comment entity that a tap on a comment item refers to.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import com.ralnevio.xingxianyoushenghuo.data.find.CommentEntity;

public interface CommentActionCallback {
	public void onCommentAction(CommentEntity commentEntity);
}
