/*
 * Handler of the publish screen that sends the house creation request on message 100, the code
 * PublishImageUploadCallback posts after enough images are uploaded.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.xingxianyoushenghuo.data.helper.HouseRequestHelper;

class HousePublishHandler extends Handler {
    final HousePublishActivity activity;

    HousePublishHandler(HousePublishActivity housePublishActivity) {
        activity = housePublishActivity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 100:
                // Every form field, the village id and equiIds are read at this moment, so they
                // must be set before message 100 arrives, and village must not be null.
                HouseRequestHelper.houseCreate(activity, activity.mLoginBean.id, activity.title, activity.images, activity.village.getId(), activity.rent, activity.room, activity.hall, activity.bathroom, activity.description, activity.bet, activity.pay, activity.orientation, activity.renovation_type, activity.housing_type, activity.area, activity.the_floor, activity.highest_floor,
                        activity.equiIds, activity.type, activity.link_man, activity.mobile, activity.from, activity.rental_type);
                return;
            // Any other message code is ignored.
            default:
                return;
        }
    }
}
