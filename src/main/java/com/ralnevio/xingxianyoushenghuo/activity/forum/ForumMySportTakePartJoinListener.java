package com.ralnevio.xingxianyoushenghuo.activity.forum;

import com.ralnevio.xingxianyoushenghuo.listener.OnLookListener;

class ForumMySportTakePartJoinListener implements OnLookListener {
    final ForumMySportTakePatyFragment fragment;

    ForumMySportTakePartJoinListener(ForumMySportTakePatyFragment takePartFragment) {
        fragment = takePartFragment;
    }

    @Override
    public void onLook(int position) {
        ForumJoinUserRecordActivity.launcher(fragment.mContext, fragment.mForumBBsList.get(position).id + "");
    }
}
