package com.ralnevio.xingxianyoushenghuo.data.home;

import java.io.Serializable;

/**
 * A forum topic of the home page; HomeResultBean keeps a list of them, which no screen reads yet.
 */
public class AppForumTopicEntity implements Serializable {

	/**
	 * It declares no fields, so a topic keeps none of its data.
	 */
	private static final long serialVersionUID = -8240930446125170185L;
}
