package com.ralnevio.xingxianyoushenghuo.activity.forum;

import com.ralnevio.xingxianyoushenghuo.listener.OnItemJoinListener;

class ForumMySportTakePartJoinListener implements OnItemJoinListener {
    final ForumMySportTakePatyFragment fragment;

    ForumMySportTakePartJoinListener(ForumMySportTakePatyFragment takePartFragment) {
        fragment = takePartFragment;
    }

    @Override
    public void onJoinClick(int position) {
        ForumJoinUserRecordActivity.launcher(fragment.mContext, fragment.mForumBBsList.get(position).id + "");
    }
}
