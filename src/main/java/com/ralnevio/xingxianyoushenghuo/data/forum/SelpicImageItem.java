package com.ralnevio.xingxianyoushenghuo.data.forum;

import java.io.Serializable;

/**
 * A picture offered for picking: its file and thumbnail, whether it is picked, whether the viewer
 * may unpick it (isedit) and its position in the viewer.
 */
public class SelpicImageItem implements Serializable {

	/**
	 * Keep fixed so that serialized pictures, alone or in an ImageBucket, still read back.
	 */
	private static final long serialVersionUID = 2941372262207635146L;

	public String imagePath;
	public String thumbnailPath;
	public boolean isSelected;
	public boolean isedit;
	public int position;
}
