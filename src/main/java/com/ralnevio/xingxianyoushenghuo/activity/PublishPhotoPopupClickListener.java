/*
 * Click handler for the add-picture popup. The dismiss area and cancel button just close it, while
 * album and camera start selectPhoto or camera and then close the popup.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.R;

class PublishPhotoPopupClickListener implements View.OnClickListener {
    final HousePublishActivity activity;

    PublishPhotoPopupClickListener(HousePublishActivity housePublishActivity) {
        activity = housePublishActivity;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.publish_choose_pic_dismiss_ll:
            // Both ids fall through to the same dismissal.
            case R.id.publish_choose_pic_cancel_ll:
                activity.dismissPopupWindow();
                return;
            case R.id.publish_choose_pic_album:
                activity.selectPhoto();
                activity.dismissPopupWindow();
                return;
            case R.id.publish_choose_pic_camera:
                activity.camera();
                activity.dismissPopupWindow();
                return;
            // Clicks from any other view are ignored.
            default:
        }
    }
}
