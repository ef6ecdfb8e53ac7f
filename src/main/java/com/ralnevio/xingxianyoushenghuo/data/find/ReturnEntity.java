package com.ralnevio.xingxianyoushenghuo.data.find;

import java.io.Serializable;

/**
 * A money-back offer of a shop: for each cost spent, money back, up to max_money.
 */
public class ReturnEntity implements Serializable {

	private static final long serialVersionUID = 2784249659845191438L;

	/**
	 * For example, with cost 100, money 10 and max_money 30, spending 250 gives 20 back and
	 * spending 500 gives 30.
	 */
	private double cost;
	private double money;
	private double max_money;

	public double getCost() {
		return cost;
	}

	public double getMoney() {
		return money;
	}

	public double getMax_money() {
		return max_money;
	}
}
