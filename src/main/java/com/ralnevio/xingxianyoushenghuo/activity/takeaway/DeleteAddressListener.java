/*
 * Deletes a takeaway address when its row's delete control is pressed. The request goes through
 * TakeAwayRequestHelper for the logged-in user; without a login, the login screen opens instead.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.text.TextUtils;

import com.ralnevio.xingxianyoushenghuo.activity.LoginActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.takeaway.OnDeleteClickListener;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.TakeAwayRequestHelper;

class DeleteAddressListener implements OnDeleteClickListener {
    final TakeAwayAddressManagerActivity activity;

    DeleteAddressListener(TakeAwayAddressManagerActivity takeAwayAddressManagerActivity) {
        this.activity = takeAwayAddressManagerActivity;
    }

    @Override // com.ralnevio.xingxianyoushenghuo.adapter.takeaway.OnDeleteClickListener
    public void onDeleteClick(int position) {
        // The position is kept on the activity, and the request below looks up the address through
        // that field.
        this.activity.mDetelePosition = position;
        LoginBean loginBean = (LoginBean) this.activity.mUserPreference.getObject("APP_USER_KEY");
        if (loginBean == null || TextUtils.isEmpty(loginBean.id)) {
            this.activity.showActivity(this.activity, LoginActivity.class);
        } else {
            // address_id is turned into a string by concatenation.
            TakeAwayRequestHelper.deleteOutAddress(this.activity, loginBean.id, this.activity.awaybeanList.get(this.activity.mDetelePosition).address_id + "");
        }
    }
}
