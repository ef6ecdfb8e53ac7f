package com.ralnevio.xingxianyoushenghuo.data.find;

import java.io.Serializable;

/**
 * A gift of a shop's offer: name of the goods, count and picture, given from an order of cost on.
 */
public class GiveEntity implements Serializable {

	private static final long serialVersionUID = 8261657684473197624L;

	private int id;
	private String name;
	/**
	 * How many pieces of the goods are given.
	 */
	private int count;
	private String pic;
	/**
	 * Least order cost at which this gift is given.
	 */
	private double cost;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getCount() {
		return count;
	}

	public String getPic() {
		return pic;
	}

	public double getCost() {
		return cost;
	}
}
