package com.ralnevio.xingxianyoushenghuo.view.numberprogressbar;

/**
 * Told by a NumberProgressBar when its progress reaches the end (current == max).
 */
public interface NumberProgressListener
{
	public void onProgressChange(int current, int max);
}
