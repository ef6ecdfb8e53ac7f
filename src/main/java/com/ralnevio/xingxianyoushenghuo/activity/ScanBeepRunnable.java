/*
 * Prepares scan feedback. The beep is enabled only when the ringer is in normal mode, the beep
 * sound is then initialized, and vibration is enabled.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Context;
import android.media.AudioManager;

class ScanBeepRunnable implements Runnable {
    final ScanCaptureActivity activity;

    ScanBeepRunnable(ScanCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playBeep = true;
        AudioManager audioService = (AudioManager) activity
                .getSystemService(Context.AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            activity.playBeep = false;
        }
        // playBeep is settled before initBeepSound runs, so that call sees its final value.
        activity.initBeepSound();
        activity.vibrate = true;
    }
}
