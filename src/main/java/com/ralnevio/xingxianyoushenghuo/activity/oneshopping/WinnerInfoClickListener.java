/*
 * Opens the forum profile screen of the winner fixed at construction, using that entity's user id
 * and nickname with the detail activity's context. It launches the same way as
 * OneShoppingWinnerAvatarClickListener.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.forum.ForumSelfActivity;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingWinnerInfoEntity;

/**
 * 查看中奖用户信息
 */
class WinnerInfoClickListener implements View.OnClickListener {
    final OneShoppingDetailActivity activity;
    final OneShoppingWinnerInfoEntity winnerInfo;

    WinnerInfoClickListener(OneShoppingDetailActivity activity, OneShoppingWinnerInfoEntity winnerInfo) {
        this.activity = activity;
        this.winnerInfo = winnerInfo;
    }
    @Override
    public void onClick(View view) {
        ForumSelfActivity.launcher(activity.mContext, winnerInfo.getUserid(),
                winnerInfo.getNickname());
    }
}
