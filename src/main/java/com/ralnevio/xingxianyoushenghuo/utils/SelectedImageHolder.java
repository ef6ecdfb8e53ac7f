package com.ralnevio.xingxianyoushenghuo.utils;

import com.ralnevio.xingxianyoushenghuo.data.entity.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures taken with the camera for the user's profile.
 */
public class SelectedImageHolder {

	/**
	 * Static, so entries outlive the screens and stay until someone clears the list.
	 */
	public static List<ImageItem> imageItems = new ArrayList<ImageItem>();
}
