package com.ralnevio.xingxianyoushenghuo.data.forum;

import java.io.Serializable;

/**
 * A picture of a forum post: the picture, its thumbnail and the thumbnail's size.
 */
public class ForumBBsImagsEntity implements Serializable {

	private static final long serialVersionUID = 2784249659845191438L;

	public String pic;
	public String thbpic;
	/**
	 * Width and height of the thumbnail only; no size is kept for pic itself.
	 */
	public double tw;
	public double th;
}
