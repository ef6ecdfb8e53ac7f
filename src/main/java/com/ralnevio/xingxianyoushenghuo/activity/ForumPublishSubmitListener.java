/*
 * Checks the publish form when the title bar's submit view is clicked, and starts publishing only
 * if every check passes. The checks run in this order: logged in, not forbidden, no publish
 * already running, title present, content or pictures present, category chosen, terms box ticked.
 * Each failure shows a toast and stops. A non-logged-in user gets nothing from this listener.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

class ForumPublishSubmitListener implements OnViewClickListener {
    final ForumPublishPostActivity activity;

    ForumPublishSubmitListener(ForumPublishPostActivity forumPublishPostActivity) {
        this.activity = forumPublishPostActivity;
    }

    @Override
    public void onClick(View view, Object... args) {
        if (this.activity.isLogined()) {
            // A forbid value of 1 blocks posting before any field is read.
            if (this.activity.loginBean.forbid == 1) {
                ViewInject.toast(this.activity.getString(R.string.forbid_tip));
            } else if (this.activity.isToPublish) {
                this.activity.closeKeyBoard();
                // The fields are copied onto the activity here, so the publish task sends the text
                // as it was at this click.
                this.activity.title = this.activity.et_title.getText().toString();
                this.activity.content = this.activity.et_content.getText().toString();
                if (StringUtils.isEmpty(this.activity.title)) {
                    ViewInject.toast(this.activity.getString(R.string.toast_forum_publicpost_title_null));
                } else if (StringUtils.isEmpty(this.activity.content) && this.activity.imgItems.size() <= 1) {
                    ViewInject.toast(this.activity.getString(R.string.toast_forum_publicpost_content_or_pic_null));
                } else if (this.activity.forumSort == null) {
                    ViewInject.toast("\u8bf7\u9009\u62e9\u5206\u7c7b");
                } else if (this.activity.mServiceCheckBox.isChecked()) {
                    this.activity.publishForumPost();
                    // The flag is cleared only after the call returns, so it stays set if
                    // publishForumPost() throws.
                    this.activity.isToPublish = false;
                } else {
                    ViewInject.toast("\u672a\u540c\u610f\u540c\u57ce\u670d\u52a1\u6761\u6b3e,\u4e0d\u80fd\u53d1\u5e03");
                }
            } else {
                ViewInject.toast(this.activity.getString(R.string.toast_house_publish_publishing));
            }
        }
    }
}
