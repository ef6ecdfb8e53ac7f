/*
 * Sends the list request with the activity's current page and filters, read when the task runs.
 * The first argument is always an empty string.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.data.helper.UsedRequestHelper;

class UsedListLoadTask implements Runnable{
    final UsedListActivity activity;
    UsedListLoadTask(UsedListActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        UsedRequestHelper.getUsedList(activity, "", activity.page, String.valueOf(activity.parentId),
                String.valueOf(activity.typeId),activity.maxPrice,activity.minPrice,activity.district_id,activity.identity);
    }
}
