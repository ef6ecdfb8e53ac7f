/*
 * On message 100 this sends the create request for a new listing, reading every field from the
 * publish activity at that moment; other codes are ignored.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.xingxianyoushenghuo.data.helper.UsedRequestHelper;

class PublishResultHandler extends Handler {
    final UsedPublishActivity activity;
    PublishResultHandler(UsedPublishActivity activity){
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                UsedRequestHelper.UsedCreate(activity, activity.mLoginBean.id,
                        activity.title, activity.images, activity.districtEntity.getId(), activity.price, activity.pre_price
                        ,activity.old , String.valueOf(activity.publish_ids[0])
                        , String.valueOf(activity.publish_ids[1])
                        , activity.description,activity.link_man
                        , activity.mobile, activity.from);
                break;
            default:
                break;
        }
    }
}
