package com.ralnevio.xingxianyoushenghuo.data.red;

import java.io.Serializable;

/**
 * The countdown entry of the announced red packet, kept in the shared cache: its countdown key
 * and whether its dialog was shown already.
 */
public class RedCountTime implements Serializable {

	private static final long serialVersionUID = -1893120547339460913L;

	/**
	 * isRedShow defaults to false, meaning the dialog has not been shown yet.
	 */
	public String id;
	public boolean isRedShow;
}
