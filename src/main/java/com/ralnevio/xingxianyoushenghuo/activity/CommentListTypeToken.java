/*
 * Gson type token that keeps the generic type List<ProdDetailsCommentEntity> at runtime, so a JSON
 * array of comments can be parsed into a typed list.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.data.find.ProdDetailsCommentEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CommentListTypeToken extends TypeToken<List<ProdDetailsCommentEntity>> {
    final ProdDetailsCommentActivity activity;

    CommentListTypeToken(ProdDetailsCommentActivity activity) {
        this.activity = activity;
    }
}
