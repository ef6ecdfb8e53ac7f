package com.ralnevio.xingxianyoushenghuo.data.takeaway;

/**
 * The current price of a product the phone's cart holds: i product id, c price.
 */
public class MarketCartEntity {

	private String i;
	/**
	 * The JSON keys are i and c; renaming either field leaves it empty.
	 */
	private double c;

	public String getI() {
		return i;
	}

	public double getC() {
		return c;
	}
}
