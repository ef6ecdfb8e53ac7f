package com.ralnevio.xingxianyoushenghuo.listener;

/**
 * Told the number of takeaway orders in each state, as shown on the order tabs.
 */
public interface TakeAwayNumberListener {

	/**
	 * One call carries all five counts, so every tab can be updated together.
	 */
	void onTakeAwayNumberListener(int toPayCount, int toSendCount, int toReceiveCount,
			int finishCount, int cancelCount);
}
