/*
 * Rewinds the beep player to the start when playback completes, so the next scan plays the sound
 * from the beginning.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.media.MediaPlayer;

class ScanBeepCompletionListener implements MediaPlayer.OnCompletionListener {
    final ScanCaptureActivity activity;

    ScanBeepCompletionListener(ScanCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }
}
