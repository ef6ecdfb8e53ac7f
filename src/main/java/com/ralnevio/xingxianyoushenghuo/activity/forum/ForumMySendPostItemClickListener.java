package com.ralnevio.xingxianyoushenghuo.activity.forum;

import com.ralnevio.xingxianyoushenghuo.activity.ForumDetailActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.OnItemPositionListener;

class ForumMySendPostItemClickListener implements OnItemPositionListener {
    final ForumMySendPostFragment fragment;

    ForumMySendPostItemClickListener(ForumMySendPostFragment sendPostFragment) {
        fragment = sendPostFragment;
    }

    @Override
    public void onItemSelected(int position) {
        ForumDetailActivity.launcher(fragment.mContext, "" + fragment.mForumBBsList.get(position).id, fragment.mForumBBsList.get(position).type_id);
    }
}
