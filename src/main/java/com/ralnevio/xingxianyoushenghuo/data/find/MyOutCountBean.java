package com.ralnevio.xingxianyoushenghuo.data.find;

/**
 * Number of the user's takeaway orders in each status: order1 to pay, order2 to send, order3 to
 * receive, order4 finished, order5 cancelled.
 */
public class MyOutCountBean {

	/**
	 * Plain counts per status; a status with no orders, or a key that is not set, reads as 0.
	 */
	private int order1;
	private int order2;
	private int order3;
	private int order4;
	private int order5;

	public int getOrder1() {
		return order1;
	}

	public void setOrder1(int order1) {
		this.order1 = order1;
	}

	public int getOrder2() {
		return order2;
	}

	public void setOrder2(int order2) {
		this.order2 = order2;
	}

	public int getOrder3() {
		return order3;
	}

	public void setOrder3(int order3) {
		this.order3 = order3;
	}

	public int getOrder4() {
		return order4;
	}

	public void setOrder4(int order4) {
		this.order4 = order4;
	}

	public int getOrder5() {
		return order5;
	}

	public void setOrder5(int order5) {
		this.order5 = order5;
	}
}
