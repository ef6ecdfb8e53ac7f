package com.ralnevio.xingxianyoushenghuo.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The folder the app keeps its pictures in (camera shots, scaled copies, cropped avatars).
 */
public class AppFileHelper {

	private static final String APP_DIR = "com.ralnevio.xingxianyoushenghuo";

	private static final String PICTURE_DIR = "Images";

	/**
	 * The picture folder, created when missing. When internal is false it lies on the external
	 * storage (so that the camera app can write into it), unless none is mounted; when true, or
	 * without external storage, it lies in the app's private files.
	 */
	public static File getFileDir(Context context, boolean internal) {
		File root;
		if (!internal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// E.g. <external storage>/com.ralnevio.xingxianyoushenghuo/Images; the choice can
			// change between calls as storage is mounted or removed.
			root = new File(Environment.getExternalStorageDirectory(), APP_DIR);
		} else {
			root = context.getFilesDir();
		}
		File dir = new File(root, PICTURE_DIR);
		// The result of mkdirs is not checked, so the folder may be missing when it couldn't be
		// created.
		dir.mkdirs();
		return dir;
	}

	public static File getAppDir(Context context, boolean internal) {
		return getFileDir(context, internal);
	}

	public static File getImageDir(Context context, boolean internal) {
		return getFileDir(context, internal);
	}

	public static File getPhotoDir(Context context, boolean internal) {
		return getFileDir(context, internal);
	}

	public static File getPicDir(Context context, boolean internal) {
		return getFileDir(context, internal);
	}
}
