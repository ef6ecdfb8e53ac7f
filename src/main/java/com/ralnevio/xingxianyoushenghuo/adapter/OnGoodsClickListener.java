/*
 * Receives the id of a tapped cart goods item, as a string.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

public abstract interface OnGoodsClickListener
{
  public abstract void onGoodsClick(String goodsId);
}
