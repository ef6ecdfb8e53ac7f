/*
 * Jumps from the splash screen unless isgo shows a jump already happened, then sets isgo.
 */
package com.ralnevio.xingxianyoushenghuo;

class SkipAdTask implements Runnable {
	final SplashAdListener adListener;

	SkipAdTask(SplashAdListener adListener) {
		this.adListener = adListener;
	}

	@Override
	public void run() {
		if (!adListener.activity.isgo) {
			adListener.activity.isgo = true;
			adListener.activity.jumpTo();
		}
	}
}
