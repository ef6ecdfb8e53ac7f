package com.ralnevio.xingxianyoushenghuo.data.takeaway;

import java.io.Serializable;

/**
 * One line of a takeaway order: goods, count and unit price; is_give 1 marks a gift of the shop,
 * which is shown but not ordered.
 */
public class TakeAwaySubEntity implements Serializable {

	private static final long serialVersionUID = 2981250330541628716L;

	public int goods_id;
	public String goods_name;
	/**
	 * Count and price are text. A line of "2" at "12.50" comes to 25.00 once both are parsed.
	 */
	public String goods_number;
	public String goods_price;
	public int is_give;
}
