package com.ralnevio.xingxianyoushenghuo.service;

/**
 * Runs the countdowns of the home page (every countdown entry but the red packets', which
 * RedCountTimeService runs), restarted by the home page with each new countdown.
 */
public class CountDownService extends CountTickService {

	@Override
	boolean ownsKey(String key) {
		// Takes every key the red packet service doesn't, so no entry is counted by both services.
		return !RedCountTimeService.isRedPacketKey(key);
	}
}
