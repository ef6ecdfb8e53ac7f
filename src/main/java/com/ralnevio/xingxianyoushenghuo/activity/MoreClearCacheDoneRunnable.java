package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;

/**
 * Runs on the UI thread after cache deletion. It reaches MoreActivity through both parentTask
 * links to close the progress dialog, empty the size label and show a success toast.
 */
class MoreClearCacheDoneRunnable implements Runnable {

    final MoreClearCacheRunnable parentTask;

    MoreClearCacheDoneRunnable(MoreClearCacheRunnable parentTask) {
        this.parentTask = parentTask;
    }

    @Override
    public void run() {
        parentTask.parentTask.activity.cancelProgressDialog();
        parentTask.parentTask.activity.clearDataTv.setText(null);
        ViewInject.toast("清空成功");
    }
}
