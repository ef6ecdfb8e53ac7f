/*
 * Opens ForumDetailActivity for a tapped sport-forum post. It passes the post id turned into a
 * string and the post's type_id, both read from forumBBsList at that position.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import com.ralnevio.xingxianyoushenghuo.activity.ForumDetailActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumBbsItemClickCallback;

class ForumSportItemClickListener implements ForumBbsItemClickCallback {

    final ForumSportActivity activity;

    ForumSportItemClickListener(ForumSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostItemClick(int position) {

        // position must be a valid index into forumBBsList, the list behind the adapter.
        ForumDetailActivity.launcher(activity, activity.forumBBsList.get(position).id + "",
                activity.forumBBsList.get(position).type_id);
    }
}
