/*
 * Opens ForumSelfActivity for the author of a tapped sport-forum post. It passes the post's userid
 * as use_id and its nickname as use_name. position indexes forumBBsList, so it must match the
 * adapter's order.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.content.Intent;

import com.ralnevio.xingxianyoushenghuo.listener.OnUserClickListener;

class ForumSportUserClickListener implements OnUserClickListener {

    final ForumSportActivity activity;

    ForumSportUserClickListener(ForumSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClick(int position) {
        Intent otherIntent = new Intent(activity, ForumSelfActivity.class);
        otherIntent.putExtra("use_id", activity.forumBBsList.get(position).userid);
        otherIntent.putExtra("use_name", activity.forumBBsList.get(position).nickname);
        activity.startActivity(otherIntent);
    }
}
