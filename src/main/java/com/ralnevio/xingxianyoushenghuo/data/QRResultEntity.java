/*
 * Pairs one scan's text result with the position of that scan among several.
 */
package com.ralnevio.xingxianyoushenghuo.data;

public class QRResultEntity {
	
	/**
	 * 扫描结果
	 */
	public String result;
	/**
	 * 扫描的第几个
	 */
	public int position;
	
}
