/*
 * Opens ForumDetailActivity for the tapped post in the fragment's mForumBBsList. It passes the
 * bean id turned into a string and its type_id, so position must be a valid index into that list.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import com.ralnevio.xingxianyoushenghuo.activity.ForumDetailActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumBbsItemClickCallback;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsListBean;

class ForumUserPostItemClickListener implements ForumBbsItemClickCallback {

    final ForumUserSendPostFragment fragment;

    ForumUserPostItemClickListener(ForumUserSendPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostItemClick(int position) {
        ForumBBsListBean bean = fragment.mForumBBsList.get(position);
        ForumDetailActivity.launcher(fragment.mContext, bean.id + "", bean.type_id);
    }
}
