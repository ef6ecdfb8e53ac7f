/*
 * Callback that cart count controls call after an item's count changes.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

public interface CartChangeListener {
    public void onCartChanged();
}
