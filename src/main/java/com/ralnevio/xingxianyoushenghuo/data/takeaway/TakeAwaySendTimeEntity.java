package com.ralnevio.xingxianyoushenghuo.data.takeaway;

import java.io.Serializable;

/**
 * A delivery time the user may pick: time "HH:mm" on date; isNextDay for tomorrow's times,
 * isNextDayOne for the first of them, which shows the date.
 */
public class TakeAwaySendTimeEntity implements Serializable {

	private static final long serialVersionUID = -4035772063870497431L;

	public String time;
	public String date;
	public boolean isNextDay;
	/**
	 * Only the earliest next-day time sets this, and that entity also has isNextDay set.
	 */
	public boolean isNextDayOne;
}
