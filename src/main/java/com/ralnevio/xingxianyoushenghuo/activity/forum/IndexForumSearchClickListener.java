/*
 * Click handler for the forum index search control that opens ForumSearchPostActivity through
 * ActivityLauncher, using the fragment's mContext.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;

class IndexForumSearchClickListener implements View.OnClickListener {

    final IndexForumNewFragment fragment;

    IndexForumSearchClickListener(IndexForumNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.launch(fragment.mContext, ForumSearchPostActivity.class);
    }
}
