package com.ralnevio.xingxianyoushenghuo.data.forum;

import java.io.Serializable;
import java.util.List;

/**
 * A folder of pictures on the device: its name and its pictures.
 */
public class ImageBucket implements Serializable {

	private static final long serialVersionUID = -3620738911046352471L;

	public String bucketName;
	/**
	 * Serializing the bucket also serializes every SelpicImageItem in the list.
	 */
	public List<SelpicImageItem> imageList;
}
