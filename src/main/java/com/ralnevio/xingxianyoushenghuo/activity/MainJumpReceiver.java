/*
 * Routes broadcasts to MainActivity by their action string. Tab actions switch the bottom bar
 * without a click through changeByNotClick, and the find action also forwards an optional parent
 * id array and show type in a Bundle. The product and shop detail actions reuse the incoming
 * intent and point it at the detail activity. A network action shows or hides the no-network
 * banner.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.find.FindMerchantMainActivity;

/**
 * 快捷方式跳转事件
 */
class MainJumpReceiver extends BroadcastReceiver {

    final MainActivity activity;

    MainJumpReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Actions are compared exactly, and an action that matches none of the branches is
        // ignored.
        String action = intent.getAction();
        if (action.equals("csl.shortcuts.home.jump.broadcast")) { // 首页
            activity.changeByNotClick(R.id.index_bottombar_home);
        } else if (action.equals("csl.shortcuts.find.jump.broadcast")) { // 发现
            // Only extras that are actually present are copied, so the find tab receives an empty
            // bundle when the broadcast carried neither extra.
            Bundle bundle = new Bundle();
            int[] parentIds = intent.getIntArrayExtra("intent.parentId");
            if (parentIds != null) {
                bundle.putIntArray("intent.parentId", parentIds);
            }
            String showType = intent.getStringExtra("intent.showtype");
            if (showType != null) {
                bundle.putString("intent.showtype", showType);
            }
            activity.changeByNotClick(R.id.index_bottombar_find, true, bundle);
        } else if (action.equals("csl.shortcuts.forum.jump.broadcast")) { // 论坛
            activity.changeByNotClick(R.id.index_bottombar_bbs);
        } else if (action.equals("csl.shortcuts.mine.jump.broadcast")) { // 我的
            activity.changeByNotClick(R.id.index_bottombar_mine);
        } else if (action.equals("csl.shortcuts.good.detail.jump.broadcast")) { // 商品详情
            // Reusing the received intent carries every extra the broadcast held over to the
            // detail screen, with come_in added on top.
            intent.setClass(activity.mContext, ProdDetailsActivity.class);
            intent.putExtra("come_in", "normal_come");
            activity.showActivity(activity.mActivity, intent);
        } else if (action.equals("csl.shortcuts.shop.detail.jump.broadcast")) { // 店铺详情
            intent.setClass(activity.mContext, FindMerchantMainActivity.class);
            activity.showActivity(activity.mActivity, intent);
        } else if (action.equals("csl.main.receiver.main_network")) {// 无网络事件
            // A missing extra defaults to false, which hides the banner.
            boolean not_network =
                    intent.getBooleanExtra("intent.network", false);
            if (not_network) {
                activity.mNotNetLayout.setVisibility(View.VISIBLE);
            } else {
                activity.mNotNetLayout.setVisibility(View.GONE);
            }
        }
    }
}
