/*
 * Declares parser, through which each subclass turns raw input into its result.
 */
package com.ralnevio.xingxianyoushenghuo.data;

public abstract class BaseBean {
	
	public abstract <T> T parser(T t);
	
}
