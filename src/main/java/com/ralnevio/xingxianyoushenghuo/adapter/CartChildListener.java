/*
 * Reports cart item check toggles and long presses, keyed by shop id and cart id.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

public abstract interface CartChildListener
{
  public abstract void childCheck(String shopId, int cartId, boolean checked);

  public abstract void childLongClick(String shopId, int cartId);
}
