/*
 * Opens the detail screen for the tapped post in the forum list.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import com.ralnevio.xingxianyoushenghuo.activity.ForumDetailActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumBbsItemClickCallback;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsListBean;

class ForumBbsItemClickListener implements ForumBbsItemClickCallback {
    final ForumMainFragment fragment;

    ForumBbsItemClickListener(ForumMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostItemClick(int position) {
        ForumBBsListBean entity = fragment.forumBBsList.get(position);
        // The detail launcher takes the id as a string, so it is concatenated with "", and the
        // post's type_id is passed along.
        ForumDetailActivity.launcher(fragment.mContext, entity.id + "", entity.type_id);

    }
}
