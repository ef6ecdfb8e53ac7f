package com.ralnevio.xingxianyoushenghuo.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures picked in the photo picker, shared between the picker and the publish screens,
 * which clear them when they start and when they are done.
 */
public class PicSelectLists {

	/**
	 * Paths picked in the picker screens, across all albums.
	 */
	public static List<String> SelectedPhotoList = new ArrayList<String>();

	/**
	 * Paths already taken over by the publish screen.
	 */
	public static List<String> ChosenPhotoList = new ArrayList<String>();
}
