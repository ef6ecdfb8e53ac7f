/*
 * On confirm, closes the clear-cache dialog, shows a progress dialog and starts a background
 * thread running MoreClearCacheRunnable, which deletes the files under cachePath.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

/**
 * 清空缓存
 */
class MoreClearCacheConfirmListener implements ConfirmCallback {

    final MoreActivity activity;
    final String cachePath;

    MoreClearCacheConfirmListener(MoreActivity activity, String cachePath) {
        this.activity = activity;
        this.cachePath = cachePath;
    }

    @Override
    public void onConfirm() {
        activity.cleardialog.dismiss();
        activity.showProgressDialog("缓存清空中...");
        new Thread(new MoreClearCacheRunnable(this)).start();
    }
}
