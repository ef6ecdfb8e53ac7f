package com.ralnevio.xingxianyoushenghuo.data.takeaway;

import java.io.Serializable;

/**
 * A takeaway menu of the home page ("out_shop" menus of the system info); no screen reads its
 * fields yet.
 */
public class TakeAwayMainMenuBean implements Serializable {

	/**
	 * Fields added under this same id keep earlier serialized instances readable.
	 */
	private static final long serialVersionUID = -5424104304150091343L;

}
