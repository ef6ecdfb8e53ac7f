package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;

class ForumMainSportClickListener implements View.OnClickListener {
    final ForumMainFragment fragment;

    ForumMainSportClickListener(ForumMainFragment mainFragment) {
        fragment = mainFragment;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.startActivity(fragment.mContext, ForumSportActivity.class);
    }
}
