package com.ralnevio.xingxianyoushenghuo.utils;

import android.content.Context;
import android.os.Environment;

import com.ralnevio.xingxianyoushenghuo.core.http.HttpConfig;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageCache;

import java.io.File;

/**
 * The app's cache folders, and sizing and deleting files.
 */
public class FileUtils {

	/**
	 * The image cache, ImageCache.DISK_CACHE_DIR under the external storage (the app's cache
	 * directory when no external storage is mounted); created when missing.
	 */
	public static String getImageCachePath(Context context) {
		// On external storage this is the storage root, not an app folder, so the cache stays
		// after the app is uninstalled.
		File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? Environment.getExternalStorageDirectory() : context.getCacheDir();
		File dir = new File(root, ImageCache.DISK_CACHE_DIR);
		// mkdirs also returns false when the folder already exists. Its result is not checked, so
		// the path comes back either way.
		dir.mkdirs();
		return dir.getPath();
	}

	/**
	 * The answer cache of the HTTP client, HttpConfig.CACHE_PATH under the app's cache directory;
	 * created when missing.
	 */
	public static String getHttpCachePath(Context context) {
		File dir = new File(context.getCacheDir(), HttpConfig.CACHE_PATH);
		dir.mkdirs();
		return dir.getPath();
	}

	/**
	 * Empties the folder at path, keeping the folder itself.
	 */
	public static void deleteFiles(String path) {
		File[] children = new File(path).listFiles();
		// listFiles is null when the path is not a folder or can't be read; then nothing is
		// deleted.
		if (children == null) {
			return;
		}
		for (File child : children) {
			deleteFile(child);
		}
	}

	/**
	 * Deletes the file, or the folder with all it holds.
	 */
	public static void deleteFile(File file) {
		// Children go first, as File.delete fails on a folder that is not empty.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		// A failed delete is not reported; the file just stays.
		file.delete();
	}

	/**
	 * The size of all files under the folder, e.g. "1.5MB"; null when below 1KB (see
	 * FormatUtils.formatFileSize).
	 */
	public static String getFolderSize(File folder) {
		return FormatUtils.formatFileSize(sizeOf(folder));
	}

	private static long sizeOf(File file) {
		File[] children = file.listFiles();
		if (children == null) {
			// listFiles gives null for plain files and unreadable folders; only a plain file adds
			// its length.
			return file.isFile() ? file.length() : 0;
		}
		long size = 0;
		for (File child : children) {
			size += sizeOf(child);
		}
		return size;
	}
}
