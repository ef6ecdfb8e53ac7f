/*
 * Confirm callback that phones a joined user. It builds an ACTION_CALL intent with a tel: URI from
 * the bean's mobile number and starts it from ForumJoinUserRecordActivity.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.content.Intent;
import android.net.Uri;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumJoinUserListBean;

class ForumJoinUserCallListener implements ConfirmCallback {

    final ForumJoinUserRecordActivity activity;
    final ForumJoinUserListBean bean;

    ForumJoinUserCallListener(ForumJoinUserRecordActivity activity,
                              ForumJoinUserListBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onConfirm() {
        // ACTION_CALL dials at once rather than opening the dialer, and Android requires the
        // CALL_PHONE permission for it.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + bean.getMobile()));
        activity.startActivity(intent);
    }
}
