/*
 * Callback through which the money input helpers report an affected row position.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

public interface OnPositionChangedListener {
    public void onPositionChanged(int position);
}
