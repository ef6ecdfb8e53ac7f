/*
 * Callback interface that tells its implementer the current cart item count as an int.
 */
package com.ralnevio.xingxianyoushenghuo.activity.find;

/**
 * 购物车商品数量监听器
 */
public interface CartNumberListener {
	public void onCartNumberListener(int number);
}
