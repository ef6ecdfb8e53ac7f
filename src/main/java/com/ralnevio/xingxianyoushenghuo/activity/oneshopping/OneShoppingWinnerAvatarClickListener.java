/*
 * Opens the forum profile of the winner passed in at construction. Each listener is tied to one
 * winner entity, not to whatever the activity holds at click time, and it uses that winner's user
 * id and nickname with the detail activity's context.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.forum.ForumSelfActivity;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingWinnerInfoEntity;

/**
 * 进入中奖用户界面
 */
class OneShoppingWinnerAvatarClickListener implements
        View.OnClickListener {
    final OneShoppingDetailActivity activity;
    final OneShoppingWinnerInfoEntity winnerInfo;

    OneShoppingWinnerAvatarClickListener(OneShoppingDetailActivity activity, OneShoppingWinnerInfoEntity winnerInfo) {
        this.activity = activity;
        this.winnerInfo = winnerInfo;
    }
    @Override
    public void onClick(View view) {
        ForumSelfActivity.launcher(activity.mContext, winnerInfo.getUserid(),
                winnerInfo.getNickname());

    }
}
