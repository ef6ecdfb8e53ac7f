package com.ralnevio.xingxianyoushenghuo.utils;

public interface OnCountdownTickListener{
	/**
	 * Argument meaning depends on the branch in CountdownTextTimer.onTick.
	 */
	void onCountdownTick(String tag1,String tag2,String tag3);
}
