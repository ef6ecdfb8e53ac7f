package com.ralnevio.xingxianyoushenghuo.activity.forum;

import com.ralnevio.xingxianyoushenghuo.activity.ForumDetailActivity;
import com.ralnevio.xingxianyoushenghuo.listener.OnThemeClickListener;

class ForumMySportSendItemClickListener implements OnThemeClickListener {
    final ForumMySportSendFragment fragment;

    ForumMySportSendItemClickListener(ForumMySportSendFragment sportSendFragment) {
        fragment = sportSendFragment;
    }

    @Override
    public void onThemeClick(int position) {
        ForumDetailActivity.launcher(fragment.mContext, "" + fragment.mForumBBsList.get(position).id, fragment.mForumBBsList.get(position).type_id);
    }
}
