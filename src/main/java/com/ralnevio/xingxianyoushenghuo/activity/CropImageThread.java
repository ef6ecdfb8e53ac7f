/*
 * Background worker for the crop screen: it takes the cropped bitmap from the crop view, saves it
 * at quality 90 to a file named "cropped" in the app cache dir, then posts the file's uri to the
 * UI thread through FileResultRunnable.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.graphics.Bitmap;
import android.net.Uri;

import com.oginotihiro.cropview.CropUtil;

import java.io.File;

class CropImageThread extends Thread {
    final CropSubmitListener listener;

    CropImageThread(CropSubmitListener cropSubmitListener) {
        this.listener=cropSubmitListener;
    }

    @Override
    public void run() {
        Bitmap output = this.listener.activity.cropView.getOutput();
        Uri uri = Uri.fromFile(
                new File(this.listener.activity.getCacheDir(), "cropped"));
        CropUtil.saveOutput(this.listener.activity,uri, output, 90);
        this.listener.activity.runOnUiThread(new FileResultRunnable(this, uri));
    }
}
