/*
 * Animates the balance progress ring: it raises activity.max by 10 every 100 ms and signals
 * mHandler after each step.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

class MyMoneyProgressRunnable implements Runnable{
	final MyMoneyActivity activity;
	MyMoneyProgressRunnable(MyMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Starting from 0, the loop runs ten times and stops once max reaches 100.
		while (activity.max < 100) {
			activity.max += 10; // 当前进度+10
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// 使用Handler发送消息
			activity.mHandler.sendEmptyMessage(0);
		}
	}
}
