/*
 * When run, scrolls the collection screen's title scroll view fully to its left edge, which
 * returns the tab strip to its starting position.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.widget.ScrollView;

/**
 * 移动导航栏至起始位置
 */
class MineCollectScrollRunnable implements Runnable {

	final MineCollectActivity activity;

	MineCollectScrollRunnable(MineCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.titleScrollview.fullScroll(ScrollView.FOCUS_LEFT);
	}
}
