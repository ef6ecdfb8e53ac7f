/*
 * Opens the detail screen for a pinned post tapped at the top of the forum.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.ForumDetailActivity;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumTopBBsEntity;

class ForumTopBbsClickListener implements View.OnClickListener {
    final ForumMainFragment fragment;

    ForumTopBbsClickListener(ForumMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Each pinned-post view has to carry its ForumTopBBsEntity as its tag. The detail screen
        // is opened with that entity's id and a type of 0.
        ForumTopBBsEntity entity = (ForumTopBBsEntity) v.getTag();
        ForumDetailActivity.launcher(fragment.mContext,entity.id,0);
    }
}
