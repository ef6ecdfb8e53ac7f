/*
 * Stand-in for the AMap navigation SDK's engine holder (the navigation engine can't be had here):
 * holds the route engine and the alternative-route engine to which the com.autonavi.tbt net tasks
 * hand the bytes they fetched and the state of each request (1 done, 2 failed).
 */
package com.amap.api.navi;

public class NaviEngineHolder {

	/**
	 * A navigation engine as the net tasks see it.
	 */
	public interface Engine {
		void receiveNetData(int requestId, int subId, byte[] data, int length);

		void setNetRequestState(int requestId, int subId, int state);
	}

	public final Engine engine;
	public final Engine altEngine;

	public NaviEngineHolder(Engine engine, Engine altEngine) {
		this.engine = engine;
		this.altEngine = altEngine;
	}
}
