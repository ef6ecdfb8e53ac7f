package com.ralnevio.xingxianyoushenghuo.listener;

/**
 * Told of a touch (its MotionEvent action) on a part of a grid that holds no item; returns true to consume the touch.
 */
public interface OnInvalidPositionListener {

	/**
	 * Returning false leaves the touch to the grid as usual.
	 */
	boolean onInvalidPosition(int action);
}
