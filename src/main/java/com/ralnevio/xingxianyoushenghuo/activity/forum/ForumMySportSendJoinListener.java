package com.ralnevio.xingxianyoushenghuo.activity.forum;

import com.ralnevio.xingxianyoushenghuo.listener.OnLookListener;

class ForumMySportSendJoinListener implements OnLookListener {
    final ForumMySportSendFragment fragment;

    ForumMySportSendJoinListener(ForumMySportSendFragment sportSendFragment) {
        fragment = sportSendFragment;
    }

    @Override
    public void onLook(int position) {
        ForumJoinUserRecordActivity.launcher(fragment.mContext, fragment.mForumBBsList.get(position).id + "");
    }
}
