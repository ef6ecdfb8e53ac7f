/*
 * Runnable that sends a forum publish request for a given post id and user id. The ids are
 * captured when the task is built, not read when it runs.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.data.helper.ForumRequestHelper;

class ForumPublishRequestTask implements Runnable {
    final ForumPublishPostActivity activity;
    final int forumId;
    final int userId;

    ForumPublishRequestTask(ForumPublishPostActivity forumPublishPostActivity, int forumId, int userId) {
        this.activity = forumPublishPostActivity;
        this.forumId = forumId;
        this.userId = userId;
    }

    @Override
    public void run() {
        // Only calls the request helper. The response reaches the activity through the helper's
        // callback path.
        ForumRequestHelper.bbsForumPublish(this.activity, this.forumId, this.userId);
    }
}
