package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.content.Intent;

import com.ralnevio.xingxianyoushenghuo.listener.OnUserClickListener;

class ForumMySendPostUserClickListener implements OnUserClickListener {
    final ForumMySendPostFragment fragment;

    ForumMySendPostUserClickListener(ForumMySendPostFragment sendPostFragment) {
        fragment = sendPostFragment;
    }

    @Override
    public void onUserClick(int position) {
        Intent intent = new Intent(fragment.mContext, ForumSelfActivity.class);
        intent.putExtra("use_id", fragment.mForumBBsList.get(position).userid);
        intent.putExtra("use_name", fragment.mForumBBsList.get(position).nickname);
        fragment.mContext.startActivity(intent);
    }
}
