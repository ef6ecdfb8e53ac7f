/*
 * Background thread that measures the folder at the activity's filePath, formats the size with
 * trimFloatString and posts the text to the UI thread through MoreShowTextRunnable.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import java.io.File;

import com.ralnevio.xingxianyoushenghuo.utils.FileUtils;
import com.ralnevio.xingxianyoushenghuo.utils.FormatUtils;

/**
 * 提取缓存数据
 */
class MoreReadFileThread extends Thread {

    final MoreActivity activity;

    MoreReadFileThread(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            String text = FormatUtils.trimFloatString(FileUtils.getFolderSize(new File(activity.filePath)));
            activity.runOnUiThread(new MoreShowTextRunnable(this, text));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
