/*
 * Background step of cache clearing: deletes the files under the listener's cachePath, then posts
 * MoreClearCacheDoneRunnable to the UI thread to update the screen.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.utils.FileUtils;

/**
 * 清理缓存数据
 *
 */
class MoreClearCacheRunnable implements Runnable {

    final MoreClearCacheConfirmListener parentTask;

    MoreClearCacheRunnable(MoreClearCacheConfirmListener parentTask) {
        this.parentTask = parentTask;
    }

    @Override
    public void run() {
        FileUtils.deleteFiles(parentTask.cachePath);
        parentTask.activity.runOnUiThread(new MoreClearCacheDoneRunnable(this));
    }
}
