package com.ralnevio.xingxianyoushenghuo.service;

import com.ralnevio.xingxianyoushenghuo.enums.CountTimeType;

/**
 * Runs the countdowns of the red packets about to open (the entries the red packet screen keeps
 * under the red packet type's prefix), while that screen is open.
 */
public class RedCountTimeService extends CountTickService {

	@Override
	boolean ownsKey(String key) {
		return isRedPacketKey(key);
	}

	static boolean isRedPacketKey(String key) {
		return key != null && key.startsWith(String.valueOf(CountTimeType.REDPACKET.getValue()));
	}
}
