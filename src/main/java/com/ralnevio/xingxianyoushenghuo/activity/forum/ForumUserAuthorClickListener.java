/*
 * Opens ForumSelfActivity for the author of a post in ForumUserSendPostFragment's list, putting
 * userid as use_id and nickname as use_name. The activity starts through the fragment's mContext,
 * so that context must be set when a click arrives.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.content.Intent;

import com.ralnevio.xingxianyoushenghuo.listener.OnUserClickListener;

class ForumUserAuthorClickListener implements OnUserClickListener {

    final ForumUserSendPostFragment fragment;

    ForumUserAuthorClickListener(ForumUserSendPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUserClick(int position) {
        Intent otherIntent = new Intent(fragment.mContext, ForumSelfActivity.class);
        otherIntent.putExtra("use_id", fragment.mForumBBsList.get(position).userid);
        otherIntent.putExtra("use_name", fragment.mForumBBsList.get(position).nickname);
        fragment.mContext.startActivity(otherIntent);
    }
}
