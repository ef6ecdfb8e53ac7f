/*
 * Reports a shop group's new check state, keyed by shop id.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

public abstract interface CartGroupListener
{
  public abstract void gourpCheck(String shopId, boolean checked);
}
