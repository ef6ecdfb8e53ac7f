package com.ralnevio.xingxianyoushenghuo.utils;

public interface OnCountdownFinishListener {
	/**
	 * tag identifies which timer finished.
	 */
	void onCountdownFinish(String tag);
}
