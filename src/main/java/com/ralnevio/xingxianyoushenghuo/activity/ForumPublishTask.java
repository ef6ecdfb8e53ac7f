/*
 * Runnable that creates a forum post from the activity's current category, user, title, content
 * and image list.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.data.helper.ForumRequestHelper;

class ForumPublishTask implements Runnable {
    final ForumPublishPostActivity activity;

    ForumPublishTask(ForumPublishPostActivity forumPublishPostActivity) {
        this.activity = forumPublishPostActivity;
    }

    @Override
    public void run() {
        // All values are read when run() executes, so the submit listener must have set title,
        // content and a non-null forumSort first. The three middle arguments are always empty
        // strings.
        ForumRequestHelper.bbsFourmCreate(this.activity, this.activity.forumSort.getId(), this.activity.loginBean.id, this.activity.title, this.activity.content, "", "", "", this.activity.imgItems);
    }
}
