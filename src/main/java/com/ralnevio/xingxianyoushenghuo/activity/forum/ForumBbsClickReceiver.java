/*
 * Updates a post's view count in the forum list when a broadcast reports that the post's detail
 * was opened. The post is found by id and the adapter is refreshed.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnevio.xingxianyoushenghuo.config.ForumKeys;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsListBean;

class ForumBbsClickReceiver extends BroadcastReceiver {
    final ForumMainFragment fragment;

    ForumBbsClickReceiver(ForumMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ForumKeys.detailSayAction.equals(action)) {
            Bundle extras = intent.getExtras();
            // The broadcast carries the post id as a string, so each bean's numeric id is
            // converted with String.valueOf before comparing.
            String key = extras.getString(ForumKeys.detailSayIdKey);
            if (fragment.forumBBsList != null) {
                for (ForumBBsListBean bean : fragment.forumBBsList) {
                    if (String.valueOf(bean.id).equals(key)) {
                        // Only the first post with a matching id is bumped, and the loop then
                        // stops. If no post matches, or the list is null, nothing changes.
                        bean.click_count += 1;
                        if (fragment.postAdapter != null) {
                            fragment.postAdapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }
            }
        }
    }
}
