/*
 * Routes clicks in the publish screen's add-picture popup by view id. The camera and album entries
 * start their action and then dismiss the popup. The two close areas only dismiss it, and other
 * ids are ignored.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.R;

class PhotoPopupClickListener implements View.OnClickListener {
    final UsedPublishActivity activity;
    PhotoPopupClickListener(UsedPublishActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish_choose_pic_camera:
                // camera() is called before the popup is dismissed, so the capture request starts
                // while the popup is still showing.
                activity.camera();
                activity.dismissPopupWindow();
                break;
            case R.id.publish_choose_pic_album:
                activity.selectPhoto();
                activity.dismissPopupWindow();
                break;
            case R.id.publish_choose_pic_cancel_ll:
            case R.id.publish_choose_pic_dismiss_ll:
                activity.dismissPopupWindow();
                break;
            default:
                break;
        }
    }
}
