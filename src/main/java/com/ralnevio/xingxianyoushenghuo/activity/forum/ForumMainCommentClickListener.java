package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.oneshopping.OneShoppingCommentActivity;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;

class ForumMainCommentClickListener implements View.OnClickListener {
    final ForumMainFragment fragment;

    ForumMainCommentClickListener(ForumMainFragment mainFragment) {
        fragment = mainFragment;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.startActivity(fragment.mContext, OneShoppingCommentActivity.class);
    }
}
