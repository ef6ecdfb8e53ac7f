package com.ralnevio.xingxianyoushenghuo.data.oneshopping;

import com.ralnevio.xingxianyoushenghuo.data.forum.ForumJoinUserEntity;

/**
 * The winner of a drawn term, as the product detail shows it ("selcted" of the detail): the user
 * (as ForumJoinUserEntity) with medal, shares bought, lucky number and reveal time.
 */
public class OneShoppingWinnerInfoEntity extends ForumJoinUserEntity {

	private static final long serialVersionUID = 3950215853434466327L;

	/**
	 * These fields are filled from the same object as the fields of ForumJoinUserEntity, so no
	 * name here may repeat one there.
	 */
	private String medal_pic;
	private String buy_count;
	/**
	 * open_number is the lucky number, as text.
	 */
	private String open_number;
	private String end_time;

	public String getMedal_pic() {
		return medal_pic;
	}

	public String getBuy_count() {
		return buy_count;
	}

	public void setBuy_count(String buy_count) {
		this.buy_count = buy_count;
	}

	public String getOpen_number() {
		return open_number;
	}

	public void setOpen_number(String open_number) {
		this.open_number = open_number;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
}
