/*
 * Stand-in for the AMap navigation SDK's BaseNetTask (the navigation engine can't be had here): a
 * net task of the engine, run by calling execute().
 */
package com.autonavi.tbt;

public abstract class BaseNetTask {

	public abstract void execute();
}
