package com.ralnevio.xingxianyoushenghuo.data.takeaway;

/**
 * A product type of a supermarket: i id (0 for all types), n name.
 */
public class MarketTypeEntity {

	/**
	 * An i of 0 stands for all types, and a missing key also gives 0.
	 */
	private int i;
	private String n;

	public int getI() {
		return i;
	}

	public void setI(int i) {
		this.i = i;
	}

	public String getN() {
		return n;
	}

	public void setN(String n) {
		this.n = n;
	}
}
