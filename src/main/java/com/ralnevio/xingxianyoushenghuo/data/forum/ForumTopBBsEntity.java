package com.ralnevio.xingxianyoushenghuo.data.forum;

import java.io.Serializable;

/**
 * A post pinned above the forum page's list ("topbbs" of the forum index).
 */
public class ForumTopBBsEntity implements Serializable {

	/**
	 * Keep fixed so that serialized pinned posts still read back.
	 */
	private static final long serialVersionUID = 3264180511437210774L;

	public String id;
	public String title;
}
