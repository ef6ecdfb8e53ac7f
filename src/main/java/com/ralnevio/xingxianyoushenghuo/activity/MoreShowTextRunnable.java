/*
 * UI-thread step that writes the cache size text computed by MoreReadFileThread into the
 * activity's clearDataTv label.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

/**
 * 显示缓存大小
 *
 */
class MoreShowTextRunnable implements Runnable {

    final MoreReadFileThread parentTask;
    final String text;

    MoreShowTextRunnable(MoreReadFileThread parentTask, String text) {
        this.parentTask = parentTask;
        this.text = text;
    }

    @Override
    public void run() {
        parentTask.activity.clearDataTv.setText(text);
    }
}
