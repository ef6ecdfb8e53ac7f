/*
 * Opens the personal page of the author whose avatar was tapped in the post list.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.content.Intent;

import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsListBean;
import com.ralnevio.xingxianyoushenghuo.listener.BbsAvatarClickListener;

class ForumBbsAvatarClickListener implements BbsAvatarClickListener {
    final ForumMainFragment fragment;

    ForumBbsAvatarClickListener(ForumMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAvatarClick(int position) {
        Intent it = new Intent(fragment.mContext, ForumSelfActivity.class);
        // The row's userid and nickname go out under the keys "use_id" and "use_name", which the
        // opened activity reads.
        it.putExtra("use_id", fragment.forumBBsList.get(position).userid);
        it.putExtra("use_name", fragment.forumBBsList.get(position).nickname);
        fragment.mContext.startActivity(it);
    }
}
