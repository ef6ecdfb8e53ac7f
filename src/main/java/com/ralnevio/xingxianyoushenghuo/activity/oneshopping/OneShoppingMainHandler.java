/*
 * Moves the ad pager to its next page each time message 1022 arrives, which the roll timer task
 * sends; every other message is ignored.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.os.Handler;
import android.os.Message;

/**
 * 广告切换
 *
 */
class OneShoppingMainHandler extends Handler{

    final OneShoppingMainActivity activity;

    OneShoppingMainHandler(OneShoppingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {

            case 1022:
                // The next index comes from adLastPosition and wraps at the end: with 3 ads, 0
                // goes to 1, 1 to 2, and 2 back to 0. Any larger position leaves the pager where
                // it is.
                if (activity.adLastPosition + 1 < activity.mShopAdBeanList.size()) {
                    activity.mOneShopAdPager.setCurrentItem(activity.adLastPosition + 1);
                } else if (activity.adLastPosition + 1 == activity.mShopAdBeanList.size()) {
                    activity.mOneShopAdPager.setCurrentItem(0);
                }
                break;
            default:
                break;
        }
    }
}
