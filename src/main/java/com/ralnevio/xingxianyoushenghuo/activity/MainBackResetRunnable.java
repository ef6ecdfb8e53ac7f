/*
 * When run, sets MainActivity's isOnKeyBacking flag back to false.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

/**
 * 设置是否可以退出的标志位
 */
class MainBackResetRunnable implements Runnable {

	final MainActivity activity;

	MainBackResetRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.isOnKeyBacking = false;
	}
}
