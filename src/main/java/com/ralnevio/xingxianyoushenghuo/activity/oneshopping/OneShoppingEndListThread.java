/*
 * Background thread that requests one page of the ended-group list, handing the request helper the
 * activity itself, a fixed 0 and the activity's current page.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import com.ralnevio.xingxianyoushenghuo.data.helper.OneShoppingRequestHelper;

/**
 * 获取截团列表数据的线程
 */
class OneShoppingEndListThread extends Thread {
    final OneShoppingEndActivity activity;

    OneShoppingEndListThread(OneShoppingEndActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        OneShoppingRequestHelper.getOneShoppingEndList(activity, 0, activity.page);
    }
}
