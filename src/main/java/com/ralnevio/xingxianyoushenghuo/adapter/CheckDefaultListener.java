/*
 * Callback interface that reports an int id through checkDefault.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

public interface CheckDefaultListener {
    void checkDefault(int id);
}
