/*
 * Requests the listing detail through UsedRequestHelper. usedId and page are read when the task
 * runs, not when it is built.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.data.helper.UsedRequestHelper;

class UsedDetailLoadTask implements Runnable {
    final UsedDetailActivity activity;
    UsedDetailLoadTask(UsedDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        UsedRequestHelper.getUsedDetail(activity,activity.usedId,activity.page);
    }
}
