package com.ralnevio.xingxianyoushenghuo.activity.forum;

import com.ralnevio.xingxianyoushenghuo.listener.OnItemJoinListener;

class ForumMySportSendJoinListener implements OnItemJoinListener {
    final ForumMySportSendFragment fragment;

    ForumMySportSendJoinListener(ForumMySportSendFragment sportSendFragment) {
        fragment = sportSendFragment;
    }

    @Override
    public void onJoinClick(int position) {
        ForumJoinUserRecordActivity.launcher(fragment.mContext, fragment.mForumBBsList.get(position).id + "");
    }
}
