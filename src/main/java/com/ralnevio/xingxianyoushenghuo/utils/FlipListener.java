/*
 * Receives a FlipAnimation's interpolated time on every animation frame.
 */
package com.ralnevio.xingxianyoushenghuo.utils;

public interface FlipListener {
    public void onProgress(float progress);
}
