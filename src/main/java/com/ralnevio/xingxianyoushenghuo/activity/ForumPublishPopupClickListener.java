/*
 * Handles every button in the publish screen's picture-source and category popups. Each click ends
 * by dismissing the popup.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.R;

class ForumPublishPopupClickListener implements View.OnClickListener {
    final ForumPublishPostActivity activity;

    ForumPublishPopupClickListener(ForumPublishPostActivity forumPublishPostActivity) {
        this.activity = forumPublishPostActivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.publish_choose_pic_dismiss_ll:
                this.activity.dismissPopupWindow();
                return;
            case R.id.publish_choose_pic_album:
                // For the album and camera buttons, the picker or camera is started first and the
                // popup dismissed after. Both paths end with the popup gone.
                this.activity.selectPhoto();
                this.activity.dismissPopupWindow();
                return;
            case R.id.publish_choose_pic_camera:
                this.activity.camera();
                this.activity.dismissPopupWindow();
                return;
            case R.id.publish_choose_pic_cancel_ll:
                this.activity.dismissPopupWindow();
                return;
            // The category popup's backdrop and cancel button, like the picture popup's, only
            // close the popup.
            case R.id.forum_publish_choose_sort_dismiss_ll:
                this.activity.dismissPopupWindow();
                return;
            case R.id.forum_publish_choose_sort_cancel:
                this.activity.dismissPopupWindow();
                return;
            // Any other view id also just dismisses the popup.
            default:
                this.activity.dismissPopupWindow();
                return;
        }
    }
}
