/*
 * Handles the publish button. It closes the keyboard, then for a logged-in user either shows the
 * forbid tip when forbid is 1, or calls publishused() while isToPublish is set.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

class PublishSubmitListener implements OnViewClickListener {
    final UsedPublishActivity activity;
    PublishSubmitListener(UsedPublishActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view, Object... args) {
        activity.closeKeyborad();
        if(activity.isLogined()){
            if(activity.mLoginBean.forbid == 1){
                ViewInject.toast(activity.getString(R.string.forbid_tip));
            }else{
                // When isToPublish is false this listener only shows the
                // toast_house_publish_publishing message, so publishused() cannot start again from
                // here until the flag is set.
                if(activity.isToPublish){
                    activity.publishused();
                }else{
                    ViewInject.toast(activity.mContext, activity.getString(R.string.toast_house_publish_publishing));
                }
            }
        }
    }
}
