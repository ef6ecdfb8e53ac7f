/*
 * Refreshes the mine page when a login-state broadcast arrives. It reloads the stored login bean
 * from user preferences, switches between the profile block and the login prompt, then sets the
 * sign-in text.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;

class MineLoginReceiver extends BroadcastReceiver
{

    final IndexMineFragment fragment;

    MineLoginReceiver(IndexMineFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if ("csl.loginchangstate.broadcast".equals(action))
        {
            // The bean is read again on each broadcast instead of reusing the cached field, so
            // both login and logout are picked up.
            fragment.mLoginBean = (LoginBean) fragment.mUserPreference.getObject("APP_USER_KEY");
            if (null != fragment.mLoginBean)
            {
                fragment.mySelfInfo.setVisibility(View.VISIBLE);
                fragment.myLoginTv.setVisibility(View.GONE);
                fragment.setPersonInfo(fragment.mLoginBean);
            }
            else
            {
                // Logged out: hide the profile info, show the login prompt, restore the default
                // avatar and hide the counts.
                fragment.mySelfInfo.setVisibility(View.GONE);
                fragment.myLoginTv.setVisibility(View.VISIBLE);
                fragment.myHeadImg.setImageDrawable(fragment.getResources().getDrawable(
                                R.drawable.cs_my_head_default_icon));
                fragment.setMyCountVisibility(false, null);
            }
            // The null check comes first, so a logged-out user always sees "我要签到"; only a signed
            // value of 1 shows the already-signed text.
            if (null != fragment.mLoginBean && fragment.mLoginBean.signed == 1)
            {
                fragment.mySignTv.setText("今日已签到");
            }
            else
            {
                fragment.mySignTv.setText("我要签到");
            }
        }
    }
}
