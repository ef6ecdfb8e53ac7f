/*
 * Holds one spend-and-save rule as two doubles: the amount that must be reached and the amount
 * taken off, with plain accessors.
 */
package com.ralnevio.xingxianyoushenghuo.data.find;

import java.io.Serializable;

/**
 * @describe 满减类
 * 
 */

public class DeductEntity implements Serializable {

	private double money; // 满足金额
	private double cost; // 减免金额

	public double getCost() {
		return cost;
	}

	public double getMoney() {
		return money;
	}

	public void setCost(double cost) {
		this.cost = cost;
	}

	public void setMoney(double money) {
		this.money = money;
	}

}
