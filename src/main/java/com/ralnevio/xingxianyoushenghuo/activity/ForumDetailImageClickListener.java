/*
 * Opens the full-screen image viewer for one forum detail picture.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.data.forum.ForumDetailImagsEntity;

class ForumDetailImageClickListener implements View.OnClickListener {
    final ForumDetailActivity activity;
    final ForumDetailImagsEntity imageEntity;

    ForumDetailImageClickListener(ForumDetailActivity forumDetailActivity, ForumDetailImagsEntity forumDetailImagsEntity) {
        this.activity = forumDetailActivity;
        this.imageEntity = forumDetailImagsEntity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity.mContext, ShowImageActivity.class);
        // The viewer takes an array of URLs plus a start index. Passing a one-element array with
        // index 0 shows only this picture.
        intent.putExtra("imageUrls", new String[]{this.imageEntity.getPic()});
        intent.putExtra("image_position", 0);
        this.activity.mContext.startActivity(intent);
    }
}
