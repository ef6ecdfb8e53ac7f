package com.ralnevio.xingxianyoushenghuo.storage;

import java.io.File;

/**
 * Building file paths.
 */
public class FilePathUtils {

	/**
	 * The path of the file fileName in the folder dir, e.g. "/a/b" and "c.png" give "/a/b/c.png".
	 */
	public static String getFilePath(String dir, String fileName) {
		// A trailing slash on dir is dropped, e.g. "/a/b/" and "c" give "/a/b/c"; a null dir gives
		// just fileName.
		return new File(dir, fileName).getPath();
	}

	public static String joinPath(String dir, String fileName) {
		return getFilePath(dir, fileName);
	}

	public static String buildPath(String dir, String fileName) {
		return getFilePath(dir, fileName);
	}

	public static String combinePath(String dir, String fileName) {
		return getFilePath(dir, fileName);
	}
}
