package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnevio.xingxianyoushenghuo.data.LoginBean;

class ForumMenuApplyReceiver extends BroadcastReceiver {
    final ForumMainMenuFragment fragment;

    ForumMenuApplyReceiver(ForumMainMenuFragment menuFragment) {
        fragment = menuFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("csl.apply.forumbbs.action") && intent.getIntExtra("keyCode", 0) == 1) {
            if (fragment.mLoginBean != null && fragment.mLoginBean.moderator_type == 0 && (fragment.mLoginBean.moderator_status == 2 || fragment.mLoginBean.moderator_status == 0)) {
                fragment.queryApplyAdminThread();
                return;
            }
            fragment.mLoginBean = (LoginBean) fragment.mUserPreference.getObject("APP_USER_KEY");
            if (fragment.mLoginBean != null) {
                fragment.setApplyAdminInfo();
            }
        }
    }
}
